/*
 * Turns pages of the booking site into beans using jsoup CSS selectors. Every public method first
 * passes the HTML through parse, so a page carrying a div.error stops with that text as a
 * DeportesServiceException before any other lookup runs. Times are read as dd/MM/yyyy HH:mm
 * through fecha. Search pages give the day once in p.dia and each hour span only its time, while
 * booking lists give the full start in span.inicio.
 */
package com.cyrilia.deportesburgos.service;

import com.cyrilia.deportesburgos.beans.Hora;
import com.cyrilia.deportesburgos.beans.InfoReserva;
import com.cyrilia.deportesburgos.beans.OcupPiscina;
import com.cyrilia.deportesburgos.beans.Pista;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lee las paginas de la web de reservas. Una pagina de error de la web se convierte en
 * DeportesServiceException con su mensaje.
 */
public class DeportesParser {

	/**
	 * Parses a page, throwing the site's error message if it is an error page
	 */
	public Document parse(String html) throws DeportesServiceException {
		// Jsoup.parse accepts malformed markup, so only the div.error check can reject a page
		// here.
		Document document = Jsoup.parse(html);
		Element error = document.selectFirst("div.error");
		if (error != null) {
			throw new DeportesServiceException(error.text());
		}
		return document;
	}

	/**
	 * The courts of a search, each with its hours
	 */
	public List<Pista> parsePistas(String html) throws DeportesServiceException {
		Document document = parse(html);
		// Each hour span holds only a time such as 09:30, which is appended after this day text
		// and a space to form the value that fecha parses.
		String dia = document.selectFirst("p.dia").text();
		List<Pista> pistas = new ArrayList<Pista>();
		for (Element divPista : document.select("div.pista")) {
			Pista pista = new Pista(divPista.selectFirst("span.complejo").text(), divPista.selectFirst("span.nombre").text());
			for (Element span : divPista.select("span.hora")) {
				// A slot gets a key only when its span carries data-clave; otherwise clave stays
				// null, which is what Hora.isDisponible tests when a login is configured.
				String clave = span.hasAttr("data-clave") ? span.attr("data-clave") : null;
				// A slot is visible unless its span has class cerrada, and free only with class
				// libre, so a span with neither class is shown but occupied.
				pista.getHoras().add(new Hora(pista, fecha(dia + " " + span.text()), !span.hasClass("cerrada"), span.hasClass("libre"), clave));
			}
			pistas.add(pista);
		}
		return pistas;
	}

	/**
	 * The price and the lighting supplement of a free slot
	 */
	public InfoReserva parseInfoReserva(String html) throws DeportesServiceException {
		Document document = parse(html);
		InfoReserva info = new InfoReserva();
		info.setImporte(document.selectFirst("span.importe").text());
		info.setSuple1(document.selectFirst("span.suple1").text());
		return info;
	}

	/**
	 * The user's bookings
	 */
	public List<InfoReserva> parseReservas(String html) throws DeportesServiceException {
		List<InfoReserva> reservas = new ArrayList<InfoReserva>();
		for (Element divReserva : parse(html).select("div.reserva")) {
			Pista pista = new Pista(divReserva.selectFirst("span.complejo").text(), divReserva.selectFirst("span.nombre").text());
			// Booked hours are built visible, not free and without a key, and each gets its own
			// Pista, so two bookings on the same court yield two separate Pista objects.
			Hora hora = new Hora(pista, fecha(divReserva.selectFirst("span.inicio").text()), true, false, null);
			pista.getHoras().add(hora);
			InfoReserva reserva = new InfoReserva();
			reserva.setHora(hora);
			reserva.setIdReserva(divReserva.attr("data-id"));
			// Only the exact value S makes a booking cancellable; a missing or any other value
			// counts as not.
			reserva.setAnulable("S".equals(divReserva.attr("data-anulable")));
			reserva.setImporte(divReserva.selectFirst("span.importe").text());
			reservas.add(reserva);
		}
		return reservas;
	}

	public List<OcupPiscina> parsePiscinas(String html) throws DeportesServiceException {
		List<OcupPiscina> piscinas = new ArrayList<OcupPiscina>();
		for (Element divPiscina : parse(html).select("div.piscina")) {
			piscinas.add(new OcupPiscina(divPiscina.attr("data-id"), divPiscina.selectFirst("span.nombre").text(),
					divPiscina.selectFirst("span.ocupacion").text()));
		}
		return piscinas;
	}

	/**
	 * The HTML of a page's detail: a booking, its summary or a pool
	 */
	public String parseDetalle(String html) throws DeportesServiceException {
		// html() returns the inner markup of the detail div without the div itself, ready to wrap
		// in a page as ResumenReservaActivity does.
		return parse(html).selectFirst("div.detalle").html();
	}

	private Date fecha(String fechaHora) throws DeportesServiceException {
		try {
			// The formatter is lenient by default and uses the device's time zone, so a day 31 in
			// month 02 rolls over instead of failing; only text that does not fit the pattern
			// reaches the catch.
			return new SimpleDateFormat("dd/MM/yyyy HH:mm").parse(fechaHora);
		} catch (ParseException e) {
			throw new DeportesServiceException("Fecha incorrecta en la web: " + fechaHora, e);
		}
	}
}
