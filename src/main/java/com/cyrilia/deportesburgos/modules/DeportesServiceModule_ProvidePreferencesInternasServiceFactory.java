/*
 * Dagger factory for PreferencesInternasService, which needs a Context. Each get first pulls a
 * Context from contextProvider, resolved at that moment rather than at construction, and passes it
 * to DeportesServiceModule.providePreferencesInternasService. A null service is rejected with
 * NullPointerException. Both constructor arguments are asserted non-null, a check that only runs
 * with assertions enabled.
 */
package com.cyrilia.deportesburgos.modules;

import android.content.Context;

import com.cyrilia.deportesburgos.service.PreferencesInternasService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeportesServiceModule_ProvidePreferencesInternasServiceFactory implements Factory<PreferencesInternasService> {
  private final DeportesServiceModule module;
  private final Provider<Context> contextProvider;

  public DeportesServiceModule_ProvidePreferencesInternasServiceFactory(DeportesServiceModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override public PreferencesInternasService get() {  
    PreferencesInternasService provided = module.providePreferencesInternasService(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PreferencesInternasService> create(DeportesServiceModule module, Provider<Context> contextProvider) {  
    return new DeportesServiceModule_ProvidePreferencesInternasServiceFactory(module, contextProvider);
  }
}
