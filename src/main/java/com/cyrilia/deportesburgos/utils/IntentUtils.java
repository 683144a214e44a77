/*
 * Builds outgoing intents for a booking or a forum link and reports each use to
 * NotificacionesService before returning it. Both kinds of sharing go through one helper that
 * makes a plain-text ACTION_SEND with subject and body. The calendar intent inserts an event
 * titled with the court name, located at the complex and starting at the hour's start time.
 */
package com.cyrilia.deportesburgos.utils;

import android.content.Intent;
import android.provider.CalendarContract;

import com.cyrilia.deportesburgos.beans.Hora;
import com.cyrilia.deportesburgos.beans.InfoReserva;
import com.cyrilia.deportesburgos.service.NotificacionesService;

import java.util.Date;

/**
 * Intents para compartir y para crear eventos en el calendario
 */
public class IntentUtils {

	private NotificacionesService notificacionesService;

	public IntentUtils(NotificacionesService notificacionesService) {
		this.notificacionesService = notificacionesService;
	}

	public Intent createIntentForShare(InfoReserva reserva) {
		notificacionesService.notifyShare();
		// The body is the booking's share text, a blank line, then its share link.
		return createIntentForShareText("Reserva", reserva.getShareString() + "\n\n" + reserva.getShareLink());
	}

	public Intent createIntentForShareForo(String url) {
		notificacionesService.notifyShare();
		return createIntentForShareText("Foro Deportes Burgos", url);
	}

	private Intent createIntentForShareText(String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		return intent;
	}

	public Intent createIntentForCalendar(InfoReserva reserva) {
		Hora hora = reserva.getHora();
		// Maps court name to title, share text to description and complex to location; the
		// booking's Hora and that Hora's Pista must be set, as parseReservas and getInfoReserva
		// do.
		return createIntentForCalendar(hora.getPista().getNombre(), reserva.getShareString(), hora.getPista().getComplejo(), hora.getFecha());
	}

	public Intent createIntentForCalendar(String title, String desc, String loc, Date date) {
		notificacionesService.notifyCalendar();
		Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
		intent.putExtra(CalendarContract.Events.TITLE, title);
		intent.putExtra(CalendarContract.Events.DESCRIPTION, desc);
		intent.putExtra(CalendarContract.Events.EVENT_LOCATION, loc);
		// The begin time is in milliseconds since the epoch, as CalendarContract expects; no end
		// time is given.
		intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, date.getTime());
		return intent;
	}
}
