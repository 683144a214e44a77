/*
 * Dagger members injector for ResumenReservaActivity: after the AbstractActivity injector runs, it
 * sets the notificacionesService and intentUtils fields from their providers, one get() call each.
 */
package com.cyrilia.deportesburgos.activities;

import com.cyrilia.deportesburgos.service.NotificacionesService;
import com.cyrilia.deportesburgos.utils.IntentUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResumenReservaActivity_MembersInjector implements MembersInjector<ResumenReservaActivity> {
  private final MembersInjector<AbstractActivity> supertypeInjector;
  private final Provider<NotificacionesService> notificacionesServiceProvider;
  private final Provider<IntentUtils> intentUtilsProvider;

  public ResumenReservaActivity_MembersInjector(
      MembersInjector<AbstractActivity> supertypeInjector,
      Provider<NotificacionesService> notificacionesServiceProvider,
      Provider<IntentUtils> intentUtilsProvider) {  
    // These asserts catch null providers only when assertions are enabled; without them a null is
    // stored and surfaces when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert notificacionesServiceProvider != null;
    this.notificacionesServiceProvider = notificacionesServiceProvider;  
    assert intentUtilsProvider != null;
    this.intentUtilsProvider = intentUtilsProvider;
  }

  @Override
  public void injectMembers(ResumenReservaActivity instance) {
    // Null instances are rejected with NullPointerException before the supertype injector or any
    // provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.notificacionesService = notificacionesServiceProvider.get();
    instance.intentUtils = intentUtilsProvider.get();
  }

  /**
   * Static factory that builds a new injector on each call from the given supertype injector and
   * providers.
   */
  public static MembersInjector<ResumenReservaActivity> create(
      MembersInjector<AbstractActivity> supertypeInjector,
      Provider<NotificacionesService> notificacionesServiceProvider,
      Provider<IntentUtils> intentUtilsProvider) {  
    return new ResumenReservaActivity_MembersInjector(supertypeInjector, notificacionesServiceProvider, intentUtilsProvider);
  }
}
