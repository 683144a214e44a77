package com.cyrilia.deportesburgos.service;

import com.cyrilia.deportesburgos.beans.InfoReserva;

/**
 * Service for notifications to analytics.
 * All notifications are currently no-ops.
 * 
 */
public class NotificacionesService {

	/**
	 * Every method below has an empty body. Callers such as DeportesService and IntentUtils can
	 * therefore invoke them at any time with no effect and no exception.
	 */
	private static final String ID_ANALITICS = "UA-00000000-0";

	/**
	 * Init the analitics
	 */
	public void init() {
	}
	
	/**
	 * Notify a reserva has been done
	 * @param deporte
	 * @param reserva
	 */
	public void notifyReservaRealizada(String deporte, InfoReserva reserva) {
	}
	
	/**
	 * Notify a reserva has been anulled
	 * @param reserva
	 */
	public void notifyReservaAnulada(InfoReserva reserva) {
	}
	
	/**
	 * Notify a search of free spaces has been done
	 * @param deporte
	 */
	public void notifySearchDone(String deporte) {
	}
	
	/**
	 * Notify the application has started
	 */
	public void notifyArrancar() {
	}
	
	/**
	 * Notify the mis reservas
	 */
	public void notifyMisReservas() {
	}
	
	/**
	 * Notify ocupacion de piscinas
	 */
	public void notifyOcupPiscinas() {
	}
	
	/**
	 * Notify detail de una actividad
	 */
	public void notifyDetalle() {
	}
	
	/**
	 * Notify detalle piscina
	 */
	public void notifyDetallePiscina() {
	}
	
	/**
	 * Notify share
	 */
	public void notifyShare() {
	}
	
	/**
	 * Notify calendar
	 */
	public void notifyCalendar() {
	}
	
	/**
	 * Notify foro
	 */
	public void notifyForo() {
	}
	
}
