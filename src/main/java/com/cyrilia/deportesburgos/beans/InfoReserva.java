/*
 * Holds one booking slot's data (price, session id, booking id, whether it can be cancelled, and
 * its Hora) and turns it into text. getDateString, toString, getShareString and getShareLink all
 * read the date, time, court name and complex from the Hora, so setHora must be called before any
 * of them. getShareLink packs the same data as Base64 after "params=", in the title, loc and date
 * keys that UrlCalendarInterceptorActivity decodes.
 */
package com.cyrilia.deportesburgos.beans;

import android.util.Base64;
import android.util.Log;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Informacion de una reserva, tanto para una instalacion libre como ocupada
 */
public class InfoReserva implements Serializable {

	private static final long serialVersionUID = 1323261982920358349L;
	
	private String importe;
	private String suple1;
	private String sessionId;
	private Hora hora;
	private String idReserva;
	/**
	 * Starts false, so a slot counts as not cancellable unless setAnulable(true) is called.
	 */
	private boolean anulable=false;
	
	public String getImporte() {
		return importe;
	}
	public void setImporte(String importe) {
		this.importe = importe;
	}
	public String getSuple1() {
		return suple1;
	}
	public void setSuple1(String suple1) {
		this.suple1 = suple1;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public Hora getHora() {
		return hora;
	}

	public void setHora(Hora hora) {
		this.hora = hora;
	}

	public String getIdReserva() {
		return idReserva;
	}

	public void setIdReserva(String idReserva) {
		this.idReserva = idReserva;
	}

	public boolean isAnulable() {
		return anulable;
	}

	public void setAnulable(boolean anulable) {
		this.anulable = anulable;
	}

    /**
     * Reparses the Hora's dd/MM/yyyy string, renders it with the Spanish weekday and capitalises
     * the first letter, so a Monday comes out as "Lunes dd/MM/yyyy"; an unparseable string gives
     * "<Fecha incorrecta>".
     */
    public String getDateString() {
        String s;
        try {
            SimpleDateFormat sdfOrigen = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat sdfDestino = new SimpleDateFormat("EEEE dd/MM/yyyy", new Locale("es", "ES"));

            Date date = sdfOrigen.parse(hora.getFechaString());
            String fecha = sdfDestino.format(date);
            s = fecha.substring(0, 1).toUpperCase() + fecha.substring(1);
        } catch (ParseException e) {
            e.printStackTrace();
            s="<Fecha incorrecta>";
        }
        return s;
    }

	@Override
	public String toString() {
		String fecha = getDateString();

		return hora.getPista().getComplejo()+"\n"+
            hora.getPista().getNombre()+"\n"+
            fecha+" "+hora.getHora()+"\n"+
            "Precio: "+importe;
	}

    public String getShareString() {

        return hora.getPista().getNombre() + " en " + hora.getPista().getComplejo() + " el " + getDateString() + " a las " + hora.getHora();
    }

    public String getShareLink() {

        String params="";
        params += "title="+getHora().getPista().getNombre();
        params += "&loc="+getHora().getPista().getComplejo();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        // Uses the same dd/MM/yyyy HH:mm pattern that the calendar interceptor parses back.
        params += "&date="+sdf.format(getHora().getFecha());
        try {
            // Base64.DEFAULT breaks its output into lines, so the newlines are removed to keep the
            // link on one line; if UTF-8 is unsupported, the unencoded params are appended
            // instead.
            params = Base64.encodeToString(params.getBytes("UTF-8"), Base64.DEFAULT);
            params = params.replaceAll("\n", "");
        } catch (UnsupportedEncodingException e) {
            Log.e("SHARE", "Error getting base64 for "+params, e);
        }
        Log.e("SHARE", "Params: "+params);

        return "Crear evento en calendario: http://goo.gl/hDcJMN?&params="+params;
    }
}
