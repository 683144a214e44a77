/*
 * Dagger members injector for the main activity: it first runs the injector for AbstractActivity,
 * then fills the four @Inject service fields from their providers. Instances come from create,
 * which only forwards to the constructor.
 */
package com.cyrilia.deportesburgos.activities;

import com.cyrilia.deportesburgos.service.DeportesService;
import com.cyrilia.deportesburgos.service.NotificacionesService;
import com.cyrilia.deportesburgos.service.PreferencesInternasService;
import com.cyrilia.deportesburgos.service.PreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeportesBurgosActivity_MembersInjector implements MembersInjector<DeportesBurgosActivity> {
  /**
   * Injector for the superclass's members, run before this class's own fields are set.
   */
  private final MembersInjector<AbstractActivity> supertypeInjector;
  private final Provider<DeportesService> deportesServiceProvider;
  private final Provider<PreferencesService> preferencesServiceProvider;
  private final Provider<PreferencesInternasService> preferencesInternasServiceProvider;
  private final Provider<NotificacionesService> notificacionesServiceProvider;

  public DeportesBurgosActivity_MembersInjector(
      MembersInjector<AbstractActivity> supertypeInjector,
      Provider<DeportesService> deportesServiceProvider,
      Provider<PreferencesService> preferencesServiceProvider,
      Provider<PreferencesInternasService> preferencesInternasServiceProvider,
      Provider<NotificacionesService> notificacionesServiceProvider) {  
    // These null checks run only when assertions are enabled; otherwise a null provider is stored
    // and fails later inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert deportesServiceProvider != null;
    this.deportesServiceProvider = deportesServiceProvider;  
    assert preferencesServiceProvider != null;
    this.preferencesServiceProvider = preferencesServiceProvider;  
    assert preferencesInternasServiceProvider != null;
    this.preferencesInternasServiceProvider = preferencesInternasServiceProvider;  
    assert notificacionesServiceProvider != null;
    this.notificacionesServiceProvider = notificacionesServiceProvider;
  }

  @Override
  public void injectMembers(DeportesBurgosActivity instance) {
    // A null instance is rejected before the supertype injector or any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each field gets whatever its provider returns on this call; whether that object is shared or
    // new depends on the provider's binding.
    instance.deportesService = deportesServiceProvider.get();
    instance.preferencesService = preferencesServiceProvider.get();
    instance.preferencesInternasService = preferencesInternasServiceProvider.get();
    instance.notificacionesService = notificacionesServiceProvider.get();
  }

  /**
   * Static factory taking the same arguments as the constructor and returning a new injector on
   * each call.
   */
  public static MembersInjector<DeportesBurgosActivity> create(
      MembersInjector<AbstractActivity> supertypeInjector,
      Provider<DeportesService> deportesServiceProvider,
      Provider<PreferencesService> preferencesServiceProvider,
      Provider<PreferencesInternasService> preferencesInternasServiceProvider,
      Provider<NotificacionesService> notificacionesServiceProvider) {  
    return new DeportesBurgosActivity_MembersInjector(supertypeInjector, deportesServiceProvider, preferencesServiceProvider, preferencesInternasServiceProvider, notificacionesServiceProvider);
  }
}
