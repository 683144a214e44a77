/*
 * A court identified by its complex and name. It owns a mutable list of Hora slots that
 * DeportesParser fills after construction, and each Hora refers back to this court.
 */
package com.cyrilia.deportesburgos.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Una pista de un complejo con las horas del dia buscado
 */
public class Pista implements Serializable {

	private static final long serialVersionUID = 1L;

	private String complejo;
	private String nombre;
	/**
	 * getHoras returns this list itself, so callers add slots to it in place.
	 */
	private List<Hora> horas = new ArrayList<Hora>();

	public Pista(String complejo, String nombre) {
		this.complejo = complejo;
		this.nombre = nombre;
	}

	public String getComplejo() {
		return complejo;
	}

	public String getNombre() {
		return nombre;
	}

	public List<Hora> getHoras() {
		return horas;
	}
}
