/*
 * Produces a DeportesService by delegating to the module's provideDeportesService method. It holds
 * one Provider per argument and asks each of them for a value on every get() call. Whether an
 * instance is reused therefore depends on whatever wraps this factory, not on this class. The
 * static create method is the entry point and only calls the constructor.
 */
package com.cyrilia.deportesburgos.modules;

import android.content.Context;

import com.cyrilia.deportesburgos.service.DeportesParser;
import com.cyrilia.deportesburgos.service.DeportesService;
import com.cyrilia.deportesburgos.service.IHttpClientFactory;
import com.cyrilia.deportesburgos.service.NotificacionesService;
import com.cyrilia.deportesburgos.service.PreferencesService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeportesServiceModule_ProvideDeportesServiceFactory implements Factory<DeportesService> {
  private final DeportesServiceModule module;
  private final Provider<Context> contextProvider;
  private final Provider<PreferencesService> preferencesServiceProvider;
  private final Provider<NotificacionesService> notificacionesServiceProvider;
  private final Provider<IHttpClientFactory> httpClientFactoryProvider;
  private final Provider<DeportesParser> deportesParserProvider;

  /**
   * The null checks are Java assert statements, so they run only when the JVM has assertions
   * enabled; otherwise a null argument is stored and fails later, in get().
   */
  public DeportesServiceModule_ProvideDeportesServiceFactory(DeportesServiceModule module, Provider<Context> contextProvider, Provider<PreferencesService> preferencesServiceProvider, Provider<NotificacionesService> notificacionesServiceProvider, Provider<IHttpClientFactory> httpClientFactoryProvider, Provider<DeportesParser> deportesParserProvider) {  
    assert module != null;
    this.module = module;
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

  @Override public DeportesService get() {  
    // Provider values are fetched in the module method's parameter order: context, preferences,
    // notifications, HTTP client factory, parser.
    DeportesService provided = module.provideDeportesService(contextProvider.get(), preferencesServiceProvider.get(), notificacionesServiceProvider.get(), httpClientFactoryProvider.get(), deportesParserProvider.get());
    // The module method is not marked @Nullable, so a null result becomes an immediate
    // NullPointerException here instead of being handed to the caller.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DeportesService> create(DeportesServiceModule module, Provider<Context> contextProvider, Provider<PreferencesService> preferencesServiceProvider, Provider<NotificacionesService> notificacionesServiceProvider, Provider<IHttpClientFactory> httpClientFactoryProvider, Provider<DeportesParser> deportesParserProvider) {  
    return new DeportesServiceModule_ProvideDeportesServiceFactory(module, contextProvider, preferencesServiceProvider, notificacionesServiceProvider, httpClientFactoryProvider, deportesParserProvider);
  }
}
