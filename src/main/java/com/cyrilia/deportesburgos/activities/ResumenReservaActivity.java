/*
 * Shows a booking summary that arrives as an HTML fragment in the htmlReserva extra, wrapped in a
 * minimal page inside a full-screen WebView, and reports the view to NotificacionesService. The
 * options menu offers sharing and saving to the calendar. Both actions build their intents from
 * the static reserva field, so the caller must set that field before starting the activity.
 */
package com.cyrilia.deportesburgos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.cyrilia.deportesburgos.DeportesBurgosApp;
import com.cyrilia.deportesburgos.beans.InfoReserva;
import com.cyrilia.deportesburgos.service.NotificacionesService;
import com.cyrilia.deportesburgos.utils.IntentUtils;

import javax.inject.Inject;

/**
 * Resumen de una reserva: el HTML de la web (extra htmlReserva) y las acciones de compartir y de
 * guardar en el calendario
 */
public class ResumenReservaActivity extends AbstractActivity {

	/**
	 * Menu item ids, which onCreateOptionsMenu also uses as each item's order in the menu.
	 */
	private static final int SHARE = 0;
	private static final int CALENDAR = 1;

	@Inject NotificacionesService notificacionesService;
	@Inject IntentUtils intentUtils;

	/**
	 * Set by the caller before startActivity
	 */
	public static InfoReserva reserva;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((DeportesBurgosApp)getApplication()).component().inject(this);

		WebView webview = new WebView(this);
		setContentView(webview);
		String reservaHtml = "<html><body>"+getIntent().getStringExtra("htmlReserva")+"</body></html>";
		// With a null base URL the page loads as about:blank, so relative links inside the
		// fragment have no site to resolve against.
		webview.loadDataWithBaseURL(null, reservaHtml, "text/html", "utf-8", null);

		notificacionesService.notifyDetalle();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, SHARE, SHARE, "Compartir");
		menu.add(0, CALENDAR, CALENDAR, "Guardar en Calendario");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == SHARE) {
			startActivity(Intent.createChooser(intentUtils.createIntentForShare(reserva), "Compartir Reserva"));
		} else if (item.getItemId() == CALENDAR) {
			startActivity(intentUtils.createIntentForCalendar(reserva));
		} else {
			// Other items fall to the default handling, whose result says whether it consumed
			// them.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
