/*
 * Immutable holder of a pool's id, name and occupancy text. DeportesParser.parsePiscinas fills it
 * from the data-id attribute and the nombre and ocupacion spans, and the id is what
 * DeportesService.getDetallePiscina takes.
 */
package com.cyrilia.deportesburgos.beans;

import java.io.Serializable;

/**
 * Ocupacion de una piscina
 */
public class OcupPiscina implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String nombre;
	private String ocupacion;

	public OcupPiscina(String id, String nombre, String ocupacion) {
		this.id = id;
		this.nombre = nombre;
		this.ocupacion = ocupacion;
	}

	public String getId() {
		return id;
	}

	public String getNombre() {
		return nombre;
	}

	public String getOcupacion() {
		return ocupacion;
	}
}
