/*
 * Shows the piscina detail in a WebView built from HTML text passed in the intent, escaping
 * characters before loadData, and reports the view to the notification service. Up navigation is
 * given the intent that opened this screen.
 */
package com.cyrilia.deportesburgos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;

import com.cyrilia.deportesburgos.DeportesBurgosApp;
import com.cyrilia.deportesburgos.R;
import com.cyrilia.deportesburgos.beans.OcupPiscina;
import com.cyrilia.deportesburgos.service.NotificacionesService;

import javax.inject.Inject;

public class DetallePiscinaActivity extends AbstractActivity {
	
	@Inject NotificacionesService notificacionesService;
	
	public static OcupPiscina piscina;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((DeportesBurgosApp)getApplication()).component().inject(this);
		
        WebView webview = new WebView(this);
        setContentView(webview);
        
		// A missing "htmlPiscina" extra is concatenated as the text null, so the page would show
		// the word null.
		String piscinaHtml = "<html><body>"+getIntent().getStringExtra("htmlPiscina")+"</body></html>";
		webViewLoadData(webview, piscinaHtml);
		
		notificacionesService.notifyDetallePiscina();
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	/**
	 * The parent intent for up navigation is the intent this activity was started with, not a
	 * fixed parent class.
	 */
	@Override
	public Intent getSupportParentActivityIntent() {
		return getIntent();
	}
	
	// Escapes characters that loadData would misread and turns accented letters into HTML entities
	private void webViewLoadData(WebView web, String html) {
	    // Capacity is the input length; entity replacements make the output longer, so the builder
	    // may grow.
	    final StringBuilder buf = new StringBuilder(html.length());
	    // Example: "50% ñ?" becomes "50%25 &ntilde;%3f". Characters not listed are copied
	    // unchanged.
	    for(char ch : html.toCharArray()) {
	        switch(ch) {
	        case '\'': buf.append("%27"); break;
	        // This character is dropped from the output.
	        case '\u00ba': buf.append(""); break;
	        case 'ñ': buf.append("&ntilde;"); break;
	        case '?': buf.append("%3f"); break;
	        case '#': buf.append("%23"); break;
	        case '%': buf.append("%25"); break;
	        case 'Ñ': buf.append("&Ntilde;"); break;
	        case 'á': buf.append("&aacute;"); break;
	        case 'é': buf.append("&eacute;"); break;
	        case 'í': buf.append("&iacute;"); break;
	        case 'ó': buf.append("&oacute;"); break;
	        case 'ú': buf.append("&uacute;"); break;
	        case 'Á': buf.append("&Aacute;"); break;
	        case 'É': buf.append("&Eacute;"); break;
	        case 'Í': buf.append("&Iacute;"); break;
	        case 'Ó': buf.append("&Oacute;"); break;
	        case 'Ú': buf.append("&Uacute;"); break;
	        default: buf.append(ch); break;
	        }
	    }
	    // loadData receives the escaped text with a text/html type and utf-8 encoding.
	    web.loadData(buf.toString(), "text/html", "utf-8");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_piscina, menu);
		return true;
	}

}
