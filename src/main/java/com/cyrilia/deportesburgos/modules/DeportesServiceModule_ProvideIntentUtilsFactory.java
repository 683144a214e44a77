/*
 * Builds IntentUtils by calling the module's provideIntentUtils with the NotificacionesService
 * fetched from its provider on each get(). The constructor's null checks are assertions, so they
 * run only when assertions are enabled.
 */
package com.cyrilia.deportesburgos.modules;

import com.cyrilia.deportesburgos.service.NotificacionesService;
import com.cyrilia.deportesburgos.utils.IntentUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeportesServiceModule_ProvideIntentUtilsFactory implements Factory<IntentUtils> {
  private final DeportesServiceModule module;
  private final Provider<NotificacionesService> notificacionesServiceProvider;

  public DeportesServiceModule_ProvideIntentUtilsFactory(DeportesServiceModule module, Provider<NotificacionesService> notificacionesServiceProvider) {  
    assert module != null;
    this.module = module;
    assert notificacionesServiceProvider != null;
    this.notificacionesServiceProvider = notificacionesServiceProvider;
  }

  @Override public IntentUtils get() {  
    IntentUtils provided = module.provideIntentUtils(notificacionesServiceProvider.get());
    // A null from the module method would break its non-@Nullable contract, so it is rejected with
    // a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IntentUtils> create(DeportesServiceModule module, Provider<NotificacionesService> notificacionesServiceProvider) {  
    return new DeportesServiceModule_ProvideIntentUtilsFactory(module, notificacionesServiceProvider);
  }
}
