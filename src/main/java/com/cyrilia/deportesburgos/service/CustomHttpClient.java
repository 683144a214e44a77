/*
 * Minimal HTTP client on HttpURLConnection with its own cookie jar. Both get and post go through
 * open, which sends every stored cookie in one Cookie header. They then go through read, which
 * stores each Set-Cookie of the reply, checks the status and returns the body as UTF-8 text. The
 * jar belongs to the instance, so one client is one session and two clients never see each other's
 * cookies.
 */
package com.cyrilia.deportesburgos.service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HTTP client over java.net that keeps the cookies of its own session.
 */
public class CustomHttpClient implements IHttpClient {

	/**
	 * Maps each cookie name to its value, with no path, domain or expiry; a later Set-Cookie with
	 * the same name replaces the value.
	 */
	private final Map<String, String> cookies = new HashMap<String, String>();

	@Override
	public String get(String uri) throws IOException {
		return read(open(uri));
	}

	@Override
	public String post(String uri, Map<String, String> valuePairs) throws IOException {
		StringBuilder form = new StringBuilder();
		// Pairs are joined as form-urlencoded text, so dni "1 2" and password "a&b" become
		// dni=1+2&password=a%26b. The order follows the map's iteration, which a LinkedHashMap
		// keeps as insertion order.
		for (Map.Entry<String, String> pair : valuePairs.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(pair.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = open(uri);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = connection.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		return read(connection);
	}

	@Override
	public String getCookieValue(String cookieName) {
		return cookies.get(cookieName);
	}

	private HttpURLConnection open(String uri) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
		StringBuilder cookieHeader = new StringBuilder();
		for (Map.Entry<String, String> cookie : cookies.entrySet()) {
			cookieHeader.append(cookieHeader.length() > 0 ? "; " : "").append(cookie.getKey()).append('=').append(cookie.getValue());
		}
		if (cookieHeader.length() > 0) {
			connection.setRequestProperty("Cookie", cookieHeader.toString());
		}
		return connection;
	}

	private String read(HttpURLConnection connection) throws IOException {
		// getResponseCode sends the request if it has not been sent yet, so this is where the
		// network exchange happens.
		int status = connection.getResponseCode();
		// Header names are case-insensitive, the map of header fields is not
		for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
			if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
				for (String setCookie : header.getValue()) {
					// Only the name=value part before the first semicolon is kept, so
					// "JSESSIONID=abc; Path=/; HttpOnly" stores JSESSIONID as abc.
					String pair = setCookie.split(";", 2)[0];
					int idx = pair.indexOf('=');
					cookies.put(pair.substring(0, idx).trim(), pair.substring(idx + 1).trim());
				}
			}
		}
		// Cookies are stored before this check, so even a failing reply can set or replace the
		// session cookie.
		if (status >= 400) {
			throw new IOException("HTTP " + status + " en " + connection.getURL());
		}
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1; ) {
			body.write(buffer, 0, n);
		}
		in.close();
		return body.toString("UTF-8");
	}
}
