package com.cyrilia.deportesburgos.service;

import java.io.IOException;
import java.util.Map;

/**
 * get and post return the response body as a String and report failures with IOException.
 * getCookieValue declares no checked exception.
 */
public interface IHttpClient {

	/**
	 * Method for getting a web page
	 * @param uri The web page
	 * @return The HTML content of the web page as string
	 * @throws IOException
	 */
	String get(String uri) throws IOException;

	/**
	 * Method for sending a HTTP POST Form to a web page
	 * @param uri The web page
	 * @param valuePairs The POST params
	 * @return The HTML content of the web page as string
	 * @throws IOException
	 */
	String post(String uri, Map<String, String> valuePairs) throws IOException;

	/**
	 * Method for getting a saved cookie
	 * @param cookieName Name of the cookie
	 * @return The cookie value
	 */
	String getCookieValue(String cookieName);

}
