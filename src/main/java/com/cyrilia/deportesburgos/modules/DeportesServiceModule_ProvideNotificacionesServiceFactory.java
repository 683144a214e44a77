/*
 * Dagger factory for NotificacionesService over
 * DeportesServiceModule.provideNotificacionesService. Each get calls the module again and keeps
 * nothing, and a null from the module becomes a NullPointerException. The constructor's assert
 * checks the module only when the JVM runs with assertions enabled.
 */
package com.cyrilia.deportesburgos.modules;

import com.cyrilia.deportesburgos.service.NotificacionesService;

import dagger.internal.Factory;

public final class DeportesServiceModule_ProvideNotificacionesServiceFactory implements Factory<NotificacionesService> {
  private final DeportesServiceModule module;

  public DeportesServiceModule_ProvideNotificacionesServiceFactory(DeportesServiceModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override public NotificacionesService get() {  
    NotificacionesService provided = module.provideNotificacionesService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<NotificacionesService> create(DeportesServiceModule module) {  
    return new DeportesServiceModule_ProvideNotificacionesServiceFactory(module);
  }
}
