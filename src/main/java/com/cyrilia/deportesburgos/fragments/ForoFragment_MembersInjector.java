/*
 * Fills the injected fields of a ForoFragment. The fields of AbstractMainFragment are filled first
 * through the supertype injector. Then notificacionesService and intentUtils each receive a value
 * fetched from their Provider on every injectMembers call, and create is a static shortcut for the
 * constructor.
 */
package com.cyrilia.deportesburgos.fragments;

import com.cyrilia.deportesburgos.service.NotificacionesService;
import com.cyrilia.deportesburgos.utils.IntentUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForoFragment_MembersInjector implements MembersInjector<ForoFragment> {
  private final MembersInjector<AbstractMainFragment> supertypeInjector;
  private final Provider<NotificacionesService> notificacionesServiceProvider;
  private final Provider<IntentUtils> intentUtilsProvider;

  public ForoFragment_MembersInjector(
      MembersInjector<AbstractMainFragment> supertypeInjector,
      Provider<NotificacionesService> notificacionesServiceProvider,
      Provider<IntentUtils> intentUtilsProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // and only fails later inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert notificacionesServiceProvider != null;
    this.notificacionesServiceProvider = notificacionesServiceProvider;
    assert intentUtilsProvider != null;
    this.intentUtilsProvider = intentUtilsProvider;
  }

  @Override
  public void injectMembers(ForoFragment instance) {
    // A null fragment is rejected before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields go first, so they are in place before this class's two fields are
    // assigned.
    supertypeInjector.injectMembers(instance);
    instance.notificacionesService = notificacionesServiceProvider.get();
    instance.intentUtils = intentUtilsProvider.get();
  }

  public static MembersInjector<ForoFragment> create(
      MembersInjector<AbstractMainFragment> supertypeInjector,
      Provider<NotificacionesService> notificacionesServiceProvider,
      Provider<IntentUtils> intentUtilsProvider) {
    return new ForoFragment_MembersInjector(
        supertypeInjector, notificacionesServiceProvider, intentUtilsProvider);
  }
}
