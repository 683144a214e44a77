/*
 * Lists current pool occupancy and opens a pool's detail screen. After onCreateView injects the
 * services, doSearchPiscinas shows a blocking dialog, fetches the occupancy list from
 * DeportesService on a worker thread and posts back to mHandler to fill the ListView through
 * PiscinaAdapter. Tapping a row repeats the pattern: it fetches that pool's HTML detail on another
 * thread and starts DetallePiscinaActivity with it. Errors in either step become a long Toast with
 * the exception message, and refresh simply reruns the search.
 */
package com.cyrilia.deportesburgos.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrilia.deportesburgos.DeportesBurgosApp;
import com.cyrilia.deportesburgos.R;
import com.cyrilia.deportesburgos.activities.DetallePiscinaActivity;
import com.cyrilia.deportesburgos.beans.OcupPiscina;
import com.cyrilia.deportesburgos.service.DeportesService;
import com.cyrilia.deportesburgos.service.NotificacionesService;
import com.cyrilia.deportesburgos.utils.PiscinaAdapter;

import java.util.List;

import javax.inject.Inject;

public class PiscinasFragment extends AbstractMainFragment {

	protected ListView listPiscinas;
	protected TextView textView;


    @Inject
    DeportesService deportesService;

	@Inject
	NotificacionesService notificacionesService;

	private View view;

	/**
	 * Shared instance returned by getFragment, reused across calls.
	 */
	private static PiscinasFragment fragment;

	public static PiscinasFragment getFragment() {
		if (PiscinasFragment.fragment == null) {
			PiscinasFragment.fragment = new PiscinasFragment();
		}
		return fragment;
	}

	private static final int VER_DETALLE = 0;
    // What reaches it once the fragment has left its activity is dropped
    final Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Posted Runnables are delivered through dispatchMessage too, so this check also skips
            // list filling, error toasts and detail launches once the fragment is no longer added.
            if (isAdded()) {
                super.dispatchMessage(msg);
            }
        }
    };

	/**
	 * Written by the search thread and read by the posted Runnable that builds the adapter, so
	 * each search replaces the list the adapter receives.
	 */
	private List<OcupPiscina> piscinas;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        ((DeportesBurgosApp) getActivity().getApplication()).component().inject(this);
		view = inflater.inflate(R.layout.piscinas, container, false);

        this.listPiscinas = (ListView) view.findViewById(R.id.listPiscinas);
		this.textView = (TextView) view.findViewById(R.id.emptyPiscinasText);

        // The search relies on deportesService, which the injection at the top of this method
        // supplies.
        this.doSearchPiscinas();

		this.notificacionesService.notifyOcupPiscinas();
		
		return view;
	}

    public void doSearchPiscinas() {
        // The empty-list text is hidden while loading and shown again only if the result turns out
        // null or empty.
        textView.setVisibility(View.INVISIBLE);
        // The final true makes the dialog indeterminate, a spinner with no progress value.
        final ProgressDialog dialog = ProgressDialog.show(getActivity(),
                "", "Cargando ocupación de piscinas", true);
        new Thread() {

            public void run() {
                try {
                    piscinas = deportesService.getOcupacionPiscinas();

                    // Building the adapter and changing the list run on the thread that owns
                    // mHandler rather than on this worker thread.
                    mHandler.post(new Runnable() {
                        public void run() {
                            final PiscinaAdapter adapter = new PiscinaAdapter(
                                    getActivity(), R.layout.row_piscina, piscinas,
                                    new PiscinaAdapter.IGoToDetailEvent() {
                                        @Override
                                        public void goToDetail(final OcupPiscina piscina) {

                                            // A second blocking dialog covers the detail fetch, so
                                            // the list cannot be tapped again until it is
                                            // dismissed.
                                            final ProgressDialog dialog = ProgressDialog.show(getActivity(),
                                                    "", "Cargando detalle", true);
                                            new Thread() {

                                                public void run() {
                                                    try {

                                                        final String piscinaId = piscina.getId();
                                                        final String htmlPiscina = deportesService.getDetallePiscina(piscinaId);

                                                        mHandler.post(new Runnable() {
                                                            public void run() {
                                                                Intent intentReserva = new Intent(getActivity(), DetallePiscinaActivity.class);
                                                                // The pool object is handed over through a static
                                                                // field on DetallePiscinaActivity, set just before
                                                                // the start, while the HTML travels as the
                                                                // "htmlPiscina" extra.
                                                                DetallePiscinaActivity.piscina = piscina;
                                                                intentReserva.putExtra("htmlPiscina", htmlPiscina);
                                                                getActivity().startActivity(intentReserva);
                                                            }
                                                        });
                                                    } catch (Exception e) {
                                                        e.printStackTrace();

                                                        // Only the message is kept for the Toast; the stack
                                                        // trace goes to standard error just above.
                                                        final String errorMessage = e.getMessage();
                                                        mHandler.post(new Runnable() {
                                                            public void run() {
                                                                Toast.makeText(getActivity(),
                                                                        errorMessage, Toast.LENGTH_LONG).show();
                                                            }
                                                        });
                                                    }
                                                    // Placed after the try/catch, so the detail dialog
                                                    // closes on both success and failure.
                                                    dialog.dismiss();
                                                }
                                            }.start();
                                        }
                                    });

                            listPiscinas.setAdapter(adapter);
                            listPiscinas.setTextFilterEnabled(true);

                            if (piscinas == null || piscinas.size() == 0) {
                                textView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();

                    final String errorMessage = e.getMessage();
                    mHandler.post(new Runnable() {
                        public void run() {
                            Toast.makeText(getActivity(), errorMessage,
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                }
                // Likewise dismissed on both paths once the list fetch has finished or failed.
                dialog.dismiss();
            }

        }.start();
    }


	@Override
	public void refresh() {
        // Each refresh shows a new dialog and replaces the adapter once the fetch returns.
        doSearchPiscinas();
	}
}
