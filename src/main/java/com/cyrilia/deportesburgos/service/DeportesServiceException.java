/*
 * Checked exception whose message is the text shown to the user, either the site's error or a
 * connection error; the second constructor also keeps the underlying cause.
 */
package com.cyrilia.deportesburgos.service;

/**
 * Error de la web de reservas o de la conexion; su mensaje es el que se muestra al usuario.
 */
public class DeportesServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public DeportesServiceException(String message) {
		super(message);
	}

	public DeportesServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
