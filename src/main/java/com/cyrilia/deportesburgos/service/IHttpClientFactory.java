/*
 * Abstraction over how callers obtain new IHttpClient instances.
 */
package com.cyrilia.deportesburgos.service;

public interface IHttpClientFactory {

	IHttpClient createHttpClient();

}
