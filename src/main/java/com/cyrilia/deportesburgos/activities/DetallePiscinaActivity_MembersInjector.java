/*
 * Dagger members injector for the piscina detail activity: it runs the AbstractActivity injector,
 * then sets notificacionesService from its provider, one get() call per injection.
 */
package com.cyrilia.deportesburgos.activities;

import com.cyrilia.deportesburgos.service.NotificacionesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetallePiscinaActivity_MembersInjector implements MembersInjector<DetallePiscinaActivity> {
  private final MembersInjector<AbstractActivity> supertypeInjector;
  private final Provider<NotificacionesService> notificacionesServiceProvider;

  public DetallePiscinaActivity_MembersInjector(
      MembersInjector<AbstractActivity> supertypeInjector,
      Provider<NotificacionesService> notificacionesServiceProvider) {  
    // The asserts reject null arguments only when assertions are enabled; otherwise nulls are
    // stored as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert notificacionesServiceProvider != null;
    this.notificacionesServiceProvider = notificacionesServiceProvider;
  }

  @Override
  public void injectMembers(DetallePiscinaActivity instance) {
    // A null instance fails with NullPointerException before any injection; superclass members are
    // injected before the subclass field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.notificacionesService = notificacionesServiceProvider.get();
  }

  /**
   * Static factory that forwards its arguments unchanged to the constructor.
   */
  public static MembersInjector<DetallePiscinaActivity> create(
      MembersInjector<AbstractActivity> supertypeInjector,
      Provider<NotificacionesService> notificacionesServiceProvider) {  
    return new DetallePiscinaActivity_MembersInjector(supertypeInjector, notificacionesServiceProvider);
  }
}
