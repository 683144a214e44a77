/*
 * Fills the injected fields of a PiscinasFragment. The supertype injector handles the
 * AbstractMainFragment fields first, then deportesService and notificacionesService each take a
 * fresh get() from their Provider on every injectMembers call. create is a static shortcut for the
 * constructor, and the asserts check the arguments only when Java assertions are enabled.
 */
package com.cyrilia.deportesburgos.fragments;

import com.cyrilia.deportesburgos.service.DeportesService;
import com.cyrilia.deportesburgos.service.NotificacionesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PiscinasFragment_MembersInjector implements MembersInjector<PiscinasFragment> {
  private final MembersInjector<AbstractMainFragment> supertypeInjector;
  private final Provider<DeportesService> deportesServiceProvider;
  private final Provider<NotificacionesService> notificacionesServiceProvider;

  public PiscinasFragment_MembersInjector(
      MembersInjector<AbstractMainFragment> supertypeInjector,
      Provider<DeportesService> deportesServiceProvider,
      Provider<NotificacionesService> notificacionesServiceProvider) {
    // With assertions off, a null provider is accepted here and only fails when injectMembers
    // calls get() on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert deportesServiceProvider != null;
    this.deportesServiceProvider = deportesServiceProvider;
    assert notificacionesServiceProvider != null;
    this.notificacionesServiceProvider = notificacionesServiceProvider;
  }

  @Override
  public void injectMembers(PiscinasFragment instance) {
    // A null fragment fails with NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled before this class's fields, so they are in place by the time
    // the two services are assigned.
    supertypeInjector.injectMembers(instance);
    instance.deportesService = deportesServiceProvider.get();
    instance.notificacionesService = notificacionesServiceProvider.get();
  }

  public static MembersInjector<PiscinasFragment> create(
      MembersInjector<AbstractMainFragment> supertypeInjector,
      Provider<DeportesService> deportesServiceProvider,
      Provider<NotificacionesService> notificacionesServiceProvider) {
    return new PiscinasFragment_MembersInjector(
        supertypeInjector, deportesServiceProvider, notificacionesServiceProvider);
  }
}
