/*
 * Builds DeportesService by calling its constructor directly, without going through
 * DeportesServiceModule. Each get() pulls a value from all five providers and returns a new
 * DeportesService. Any sharing of instances must come from the providers or from a scoping wrapper
 * around this factory.
 */
package com.cyrilia.deportesburgos.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeportesService_Factory implements Factory<DeportesService> {
  private final Provider<Context> contextProvider;
  private final Provider<PreferencesService> preferencesServiceProvider;
  private final Provider<NotificacionesService> notificacionesServiceProvider;
  private final Provider<IHttpClientFactory> httpClientFactoryProvider;
  private final Provider<DeportesParser> deportesParserProvider;

  /**
   * The null checks are assert statements and are skipped unless the JVM runs with assertions
   * enabled.
   */
  public DeportesService_Factory(Provider<Context> contextProvider, Provider<PreferencesService> preferencesServiceProvider, Provider<NotificacionesService> notificacionesServiceProvider, Provider<IHttpClientFactory> httpClientFactoryProvider, Provider<DeportesParser> deportesParserProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferencesServiceProvider != null;
    this.preferencesServiceProvider = preferencesServiceProvider;
    assert notificacionesServiceProvider != null;
    this.notificacionesServiceProvider = notificacionesServiceProvider;
    assert httpClientFactoryProvider != null;
    this.httpClientFactoryProvider = httpClientFactoryProvider;
    assert deportesParserProvider != null;
    this.deportesParserProvider = deportesParserProvider;
  }

  /**
   * No null check is needed on the result, because a constructor call cannot yield null, unlike
   * the module-based factory.
   */
  @Override public DeportesService get() {  
    return new DeportesService(contextProvider.get(), preferencesServiceProvider.get(), notificacionesServiceProvider.get(), httpClientFactoryProvider.get(), deportesParserProvider.get());
  }

  /**
   * Static helper that only forwards the same five providers to the constructor.
   */
  public static Factory<DeportesService> create(Provider<Context> contextProvider, Provider<PreferencesService> preferencesServiceProvider, Provider<NotificacionesService> notificacionesServiceProvider, Provider<IHttpClientFactory> httpClientFactoryProvider, Provider<DeportesParser> deportesParserProvider) {  
    return new DeportesService_Factory(contextProvider, preferencesServiceProvider, notificacionesServiceProvider, httpClientFactoryProvider, deportesParserProvider);
  }
}
