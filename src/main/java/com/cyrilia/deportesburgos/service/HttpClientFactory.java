/*
 * Makes a new CustomHttpClient on each call and never reuses one.
 */
package com.cyrilia.deportesburgos.service;

public class HttpClientFactory implements IHttpClientFactory {

	@Override
	public IHttpClient createHttpClient() {
		return new CustomHttpClient();
	}
	
}
