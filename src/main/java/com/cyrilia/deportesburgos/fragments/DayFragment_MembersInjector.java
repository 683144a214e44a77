/*
 * Sets the three injected service fields of a DayFragment: DeportesService, PreferencesService and
 * NotificacionesService. injectMembers throws NullPointerException on a null fragment, runs the
 * Fragment supertype injector first, then assigns each field from its own provider, calling get
 * once per field on every injection. create is a static factory that forwards its four arguments
 * to the constructor in the same order.
 */
package com.cyrilia.deportesburgos.fragments;

import android.support.v4.app.Fragment;

import com.cyrilia.deportesburgos.service.DeportesService;
import com.cyrilia.deportesburgos.service.NotificacionesService;
import com.cyrilia.deportesburgos.service.PreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DayFragment_MembersInjector implements MembersInjector<DayFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<DeportesService> deportesServiceProvider;
  private final Provider<PreferencesService> preferencesServiceProvider;
  private final Provider<NotificacionesService> notificacionesServiceProvider;

  public DayFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<DeportesService> deportesServiceProvider,
      Provider<PreferencesService> preferencesServiceProvider,
      Provider<NotificacionesService> notificacionesServiceProvider) {
    // The asserts only run when assertions are enabled; with them off, any null argument is stored
    // as is and fails only when injectMembers uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert deportesServiceProvider != null;
    this.deportesServiceProvider = deportesServiceProvider;
    assert preferencesServiceProvider != null;
    this.preferencesServiceProvider = preferencesServiceProvider;
    assert notificacionesServiceProvider != null;
    this.notificacionesServiceProvider = notificacionesServiceProvider;
  }

  @Override
  public void injectMembers(DayFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are injected before the subclass ones. If a provider throws, the fields
    // after it stay unset, because the assignments run in this fixed order.
    supertypeInjector.injectMembers(instance);
    instance.deportesService = deportesServiceProvider.get();
    instance.preferencesService = preferencesServiceProvider.get();
    instance.notificacionesService = notificacionesServiceProvider.get();
  }

  public static MembersInjector<DayFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<DeportesService> deportesServiceProvider,
      Provider<PreferencesService> preferencesServiceProvider,
      Provider<NotificacionesService> notificacionesServiceProvider) {
    return new DayFragment_MembersInjector(supertypeInjector, deportesServiceProvider, preferencesServiceProvider, notificacionesServiceProvider);
  }
}
