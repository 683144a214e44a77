/*
 * Dagger factory for PreferencesService, built the same way as the PreferencesInternasService one.
 * The Context comes from contextProvider on every get and goes to
 * DeportesServiceModule.providePreferencesService, and a null result throws NullPointerException.
 * The factory holds only the module and the provider, never a built service.
 */
package com.cyrilia.deportesburgos.modules;

import android.content.Context;

import com.cyrilia.deportesburgos.service.PreferencesService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeportesServiceModule_ProvidePreferencesServiceFactory implements Factory<PreferencesService> {
  private final DeportesServiceModule module;
  private final Provider<Context> contextProvider;

  public DeportesServiceModule_ProvidePreferencesServiceFactory(DeportesServiceModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override public PreferencesService get() {  
    PreferencesService provided = module.providePreferencesService(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PreferencesService> create(DeportesServiceModule module, Provider<Context> contextProvider) {  
    return new DeportesServiceModule_ProvidePreferencesServiceFactory(module, contextProvider);
  }
}
