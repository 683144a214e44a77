/*
 * Front to the municipal booking site. Each public method builds a URL from the url_base string
 * resource plus a page and query, fetches or posts it through an IHttpClient, and hands the HTML
 * to DeportesParser. Connection failures become DeportesServiceException with a message for the
 * user; site error pages already do so inside the parser. Methods that need a user log in afresh
 * on each call, and the newest logged-in client is kept in httpClient. reservar reuses that
 * client, so getInfoReserva must run first, with no other login in between, for the booking to
 * share its session.
 */
package com.cyrilia.deportesburgos.service;

import android.content.Context;

import com.cyrilia.deportesburgos.R;
import com.cyrilia.deportesburgos.beans.Hora;
import com.cyrilia.deportesburgos.beans.InfoReserva;
import com.cyrilia.deportesburgos.beans.OcupPiscina;
import com.cyrilia.deportesburgos.beans.Pista;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acceso a la web de reservas municipal y al fichero de estado de la app. Sus direcciones son los
 * ajustes url_base y url_estado.
 */
public class DeportesService {

	/**
	 * Name of the session cookie whose value getInfoReserva copies into each InfoReserva.
	 */
	private static final String SESSION_COOKIE = "JSESSIONID";

	private Context context;
	private PreferencesService preferencesService;
	private NotificacionesService notificacionesService;
	private IHttpClientFactory httpClientFactory;
	private DeportesParser deportesParser;

	/**
	 * The client of the last login; a booking is made in the session of its booking info.
	 */
	private IHttpClient httpClient;

	/**
	 * Result of the newest searchActivities call, returned by getLastSearchResultsPistas. It is
	 * null until a search succeeds and keeps its old value when a search throws.
	 */
	private List<Pista> lastSearchResultsPistas;

	public DeportesService(Context context, PreferencesService preferencesService, NotificacionesService notificacionesService,
			IHttpClientFactory httpClientFactory, DeportesParser deportesParser) {
		this.context = context;
		this.preferencesService = preferencesService;
		this.notificacionesService = notificacionesService;
		this.httpClientFactory = httpClientFactory;
		this.deportesParser = deportesParser;
	}

	/**
	 * The text of the app's state file, "OK" while the app may run
	 */
	public String getAppState() throws DeportesServiceException {
		try {
			// A fresh client with no session is enough for the state file; trimming keeps a
			// trailing newline out of the returned text.
			return httpClientFactory.createHttpClient().get(context.getString(R.string.url_estado)).trim();
		} catch (IOException e) {
			throw connectionError(e);
		}
	}

	/**
	 * Searches the courts of a sport at a place on a day (dd/MM/yyyy). With a login configured the
	 * search is made logged in, so that the site offers its free hours to book.
	 */
	public List<Pista> searchActivities(String deporteCode, String lugar, String dia) throws DeportesServiceException {
		// Without a login the search runs anonymously and the site gives no keys, matching
		// Hora.isDisponible(false), which then relies on the libre flag.
		IHttpClient client = preferencesService.isLoginConfigured() ? login() : httpClientFactory.createHttpClient();
		// Every query value is URL-encoded, so a dia in dd/MM/yyyy form has its slashes sent as
		// %2F.
		lastSearchResultsPistas = deportesParser.parsePistas(get(client, "buscar?deporte=" + encode(deporteCode) + "&lugar=" + encode(lugar) + "&dia=" + encode(dia)));
		return lastSearchResultsPistas;
	}

	public List<Pista> getLastSearchResultsPistas() {
		return lastSearchResultsPistas;
	}

	/**
	 * Price and lighting supplement of a free hour, in a new session that reservar then books in
	 */
	public InfoReserva getInfoReserva(Hora hora) throws DeportesServiceException {
		// Logs in every time, so the key is asked for in a fresh session whose cookie is recorded
		// below.
		IHttpClient client = login();
		InfoReserva info = deportesParser.parseInfoReserva(get(client, "info?clave=" + encode(hora.getClave())));
		info.setHora(hora);
		// Null when the login reply set no JSESSIONID cookie.
		info.setSessionId(client.getCookieValue(SESSION_COOKIE));
		return info;
	}

	/**
	 * Books the hour of the booking info, with or without light, and returns the HTML of the
	 * site's summary.
	 */
	public String reservar(String deporteCode, InfoReserva reserva, Hora hora, boolean luz) throws DeportesServiceException {
		Map<String, String> form = new LinkedHashMap<String, String>();
		form.put("clave", hora.getClave());
		// The site takes S or N for the lighting supplement.
		form.put("luz", luz ? "S" : "N");
		// Posts through the client of the latest login rather than a new one, since the key is
		// handed only to a logged-in session. The notification goes out only after the summary
		// parsed without an error page.
		String html = deportesParser.parseDetalle(post(httpClient, "reservar", form));
		notificacionesService.notifyReservaRealizada(deporteCode, reserva);
		return html;
	}

	public List<InfoReserva> getMisReservas() throws DeportesServiceException {
		return deportesParser.parseReservas(get(login(), "misreservas"));
	}

	/**
	 * The HTML of a booking's detail
	 */
	public String getDatosReserva(String reservaId) throws DeportesServiceException {
		return deportesParser.parseDetalle(get(login(), "reserva?id=" + encode(reservaId)));
	}

	public void anularReserva(String reservaId) throws DeportesServiceException {
		Map<String, String> form = new LinkedHashMap<String, String>();
		form.put("id", reservaId);
		// The reply is checked only for an error page and its content is dropped, so success means
		// no div.error came back.
		deportesParser.parse(post(login(), "anular", form));
	}

	public List<OcupPiscina> getOcupacionPiscinas() throws DeportesServiceException {
		// Pool pages need no login and use a throwaway client on each call.
		return deportesParser.parsePiscinas(get(httpClientFactory.createHttpClient(), "piscinas"));
	}

	/**
	 * The HTML of a pool's detail
	 */
	public String getDetallePiscina(String piscinaId) throws DeportesServiceException {
		return deportesParser.parseDetalle(get(httpClientFactory.createHttpClient(), "piscina?id=" + encode(piscinaId)));
	}

	/**
	 * Logs in a new session with the DNI and password of the preferences
	 */
	private IHttpClient login() throws DeportesServiceException {
		IHttpClient client = httpClientFactory.createHttpClient();
		Map<String, String> form = new LinkedHashMap<String, String>();
		form.put("dni", preferencesService.getDni());
		form.put("password", preferencesService.getPassword());
		// The reply is parsed only to turn a div.error into an exception; httpClient is replaced
		// only after that check passes.
		deportesParser.parse(post(client, "login", form));
		httpClient = client;
		return client;
	}

	private String get(IHttpClient client, String page) throws DeportesServiceException {
		try {
			// url_base is joined directly to the page name, so it must end exactly where page
			// names begin, for example with a slash.
			return client.get(context.getString(R.string.url_base) + page);
		} catch (IOException e) {
			throw connectionError(e);
		}
	}

	private String post(IHttpClient client, String page, Map<String, String> form) throws DeportesServiceException {
		try {
			return client.post(context.getString(R.string.url_base) + page, form);
		} catch (IOException e) {
			throw connectionError(e);
		}
	}

	private static String encode(String value) throws DeportesServiceException {
		try {
			// UTF-8 is always supported, so the catch is not reached in practice;
			// UnsupportedEncodingException, which it covers, is an IOException.
			return URLEncoder.encode(value, "UTF-8");
		} catch (IOException e) {
			throw connectionError(e);
		}
	}

	private static DeportesServiceException connectionError(IOException e) {
		// The IOException's message is appended for the user, and the exception itself is kept as
		// the cause.
		return new DeportesServiceException("Error de conexión con la web de reservas: " + e.getMessage(), e);
	}
}
