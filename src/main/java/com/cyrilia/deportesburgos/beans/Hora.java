/*
 * Value object for one hour slot of a court. It holds a link back to its Pista, the start time,
 * the visible and free flags, and the booking key read from the site. Its getters format the start
 * for display, and isDisponible decides whether the slot can be tapped, depending on whether a
 * login is configured.
 */
package com.cyrilia.deportesburgos.beans;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Una hora de una pista: libre, ocupada o cerrada (no visible)
 */
public class Hora implements Serializable {

	private static final long serialVersionUID = 1L;

	private Pista pista;
	private Date fecha;
	private boolean visible;
	private boolean libre;
	/**
	 * Clave con la que la web deja reservar la hora; solo la da a una sesion con login.
	 */
	private String clave;

	public Hora(Pista pista, Date fecha, boolean visible, boolean libre, String clave) {
		this.pista = pista;
		this.fecha = fecha;
		this.visible = visible;
		this.libre = libre;
		this.clave = clave;
	}

	public Pista getPista() {
		return pista;
	}

	/**
	 * Fecha y hora de inicio
	 */
	public Date getFecha() {
		return fecha;
	}

	public String getHora() {
		// Each call builds a new formatter, since SimpleDateFormat is not thread-safe; it formats
		// in the device's default time zone.
		return new SimpleDateFormat("HH:mm").format(fecha);
	}

	public String getFechaString() {
		return new SimpleDateFormat("dd/MM/yyyy").format(fecha);
	}

	/**
	 * Como InfoReserva.getDateString, p.ej. "Miércoles 16/12/2026"
	 */
	public String getFechaWithWeekDayString() {
		String s = new SimpleDateFormat("EEEE dd/MM/yyyy", new Locale("es", "ES")).format(fecha);
		// Only the first letter is upper-cased, because the Spanish locale writes weekday names in
		// lowercase.
		return s.substring(0, 1).toUpperCase() + s.substring(1);
	}

	public String getClave() {
		return clave;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Con login, solo las horas que la web deja reservar en esa sesion; sin login, todas las
	 * libres, para que al pulsarlas se pida configurarlo.
	 */
	public boolean isDisponible(boolean loginConfigured) {
		// Example: a free hour with a null clave counts as available without a login but not with
		// one.
		return loginConfigured ? clave != null : libre;
	}
}
