/*
 * Shows the forum page inside a WebView. One shared fragment instance builds its view, receives
 * its injected services, and loads either a one-time URL set through setNextNavigationUrl or the
 * fixed forum URL. It then tells NotificacionesService that the forum was opened. Two inner
 * clients keep link navigation inside the WebView, turn JavaScript alerts into native dialogs and
 * drive a progress dialog while pages load. The back key walks the WebView history first, and
 * share offers to send the fixed forum URL through an intent built by IntentUtils.
 */
package com.cyrilia.deportesburgos.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyrilia.deportesburgos.DeportesBurgosApp;
import com.cyrilia.deportesburgos.R;
import com.cyrilia.deportesburgos.service.NotificacionesService;
import com.cyrilia.deportesburgos.utils.IntentUtils;

import javax.inject.Inject;

public class ForoFragment extends AbstractMainFragment {

    private static final String FORO_URL = "http://foro-host.example/foro.html";

    /**
     * Shared instance returned by getFragment; the same object, and with it any pending
     * nextForoUrl, is kept across calls.
     */
    private static ForoFragment fragment;

    ProgressDialog progressDialog;

    @Inject
    NotificacionesService notificacionesService;

    @Inject
    IntentUtils intentUtils;

    public static ForoFragment getFragment() {
        if (ForoFragment.fragment == null) {
            ForoFragment.fragment = new ForoFragment();
        }
        return fragment;
    }

    WebView mWebView;
    private View view;

    /**
     * One-shot URL for the next view creation; while it is null the fixed forum URL is used.
     */
    private String nextForoUrl;

    public void setNextNavigationUrl(String nextForoUrl) {
        this.nextForoUrl = nextForoUrl;
    }

    /**
     * Consumes the pending URL: it is returned once and then cleared, so after
     * setNextNavigationUrl(x) the next onCreateView loads x and the one after that loads FORO_URL
     * again.
     */
    private String getForoUrl() {
        String foroUrl;
        if (nextForoUrl != null) {
            foroUrl = nextForoUrl;
            nextForoUrl = null;
        } else {
            foroUrl = FORO_URL;
        }
        return foroUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.foro, container, false);

        ((DeportesBurgosApp) getActivity().getApplication()).component().inject(this);

        mWebView = (WebView) view.findViewById(R.id.webView);
        mWebView.setWebViewClient(new CustomClient());

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Cargando Foro");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable, so the dialog stays up until onProgressChanged dismisses it when
        // progress reaches 100.
        progressDialog.setCancelable(false);

        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.getSettings().setDatabaseEnabled(true);

        final String packageName = "com.cyrilia.deportesburgos";
        mWebView.getSettings().setDatabasePath("/data/data/" + packageName + "/databases");

        mWebView.loadUrl(getForoUrl());

        notificacionesService.notifyForo();

        return view;
    }

    /**
     * Controla clicks en atrás del teléfono, para que recorra navegación de dentro del webview
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back press as consumed; when the WebView has no history, false
        // leaves the key to the caller.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return false;
    }

    private class CustomClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            new AlertDialog.Builder(view.getContext()).setMessage(message)
                    .setCancelable(true)
                    .setNegativeButton("Cerrar",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }).show();
            // The result is confirmed at once, not when the dialog closes, so the page's script
            // goes on without waiting; returning true tells the WebView the alert was handled
            // here.
            result.confirm();
            return true;

        }

        public void onProgressChanged(WebView view, int progress) {
            progressDialog.show();
            // Resetting to 0 and then adding progress leaves the bar at the reported value, e.g. a
            // report of 40 gives 0 + 40 = 40.
            progressDialog.setProgress(0);
            getActivity().setProgress(progress * 1000);

            progressDialog.incrementProgressBy(progress);

            if (progress == 100 && progressDialog.isShowing()) {
                progressDialog.dismiss();

            }
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public void share() {
        new AlertDialog.Builder(view.getContext())
                .setMessage("Con esta acción vas a enviar la dirección del Foro Deportes Burgos a un amigo. ¿Quieres continuar?")
                .setCancelable(true)
                .setNegativeButton("Cerrar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).setPositiveButton("Compartir",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Always shares the fixed forum URL, not the page currently shown
                                // or the one-shot URL.
                                final Intent intent = intentUtils.createIntentForShareForo(FORO_URL);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }).show();
    }
}
