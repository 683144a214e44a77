/*
 * Fills the injected fields of a ReservasFragment. The supertype injector first sets the fields
 * declared in AbstractMainFragment. Then DeportesService, PreferencesService,
 * NotificacionesService and IntentUtils are taken from their providers and assigned. Every
 * injectMembers call invokes get() on each of the four providers, so whether fragments share
 * instances depends on what those providers return.
 */
package com.cyrilia.deportesburgos.fragments;

import com.cyrilia.deportesburgos.service.DeportesService;
import com.cyrilia.deportesburgos.service.NotificacionesService;
import com.cyrilia.deportesburgos.service.PreferencesService;
import com.cyrilia.deportesburgos.utils.IntentUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReservasFragment_MembersInjector implements MembersInjector<ReservasFragment> {
  private final MembersInjector<AbstractMainFragment> supertypeInjector;
  private final Provider<DeportesService> deportesServiceProvider;
  private final Provider<PreferencesService> preferencesServiceProvider;
  private final Provider<NotificacionesService> notificacionesServiceProvider;
  private final Provider<IntentUtils> intentUtilsProvider;

  public ReservasFragment_MembersInjector(
      MembersInjector<AbstractMainFragment> supertypeInjector,
      Provider<DeportesService> deportesServiceProvider,
      Provider<PreferencesService> preferencesServiceProvider,
      Provider<NotificacionesService> notificacionesServiceProvider,
      Provider<IntentUtils> intentUtilsProvider) {
    // These null checks only take effect when assertions are enabled; without them a null provider
    // is stored and fails at the first injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert deportesServiceProvider != null;
    this.deportesServiceProvider = deportesServiceProvider;
    assert preferencesServiceProvider != null;
    this.preferencesServiceProvider = preferencesServiceProvider;
    assert notificacionesServiceProvider != null;
    this.notificacionesServiceProvider = notificacionesServiceProvider;
    assert intentUtilsProvider != null;
    this.intentUtilsProvider = intentUtilsProvider;
  }

  @Override
  public void injectMembers(ReservasFragment instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are set before the four fields declared in ReservasFragment.
    supertypeInjector.injectMembers(instance);
    instance.deportesService = deportesServiceProvider.get();
    instance.preferencesService = preferencesServiceProvider.get();
    instance.notificacionesService = notificacionesServiceProvider.get();
    instance.intentUtils = intentUtilsProvider.get();
  }

  /**
   * Static factory that does the same as calling the constructor with the same five arguments.
   */
  public static MembersInjector<ReservasFragment> create(
      MembersInjector<AbstractMainFragment> supertypeInjector,
      Provider<DeportesService> deportesServiceProvider,
      Provider<PreferencesService> preferencesServiceProvider,
      Provider<NotificacionesService> notificacionesServiceProvider,
      Provider<IntentUtils> intentUtilsProvider) {
    return new ReservasFragment_MembersInjector(
        supertypeInjector,
        deportesServiceProvider,
        preferencesServiceProvider,
        notificacionesServiceProvider,
        intentUtilsProvider);
  }
}
