/*
 * Fills the injected fields of a ReservarFragment. The supertype injector first handles the fields
 * declared in AbstractMainFragment, then a DeportesService and a PreferencesService are taken from
 * their providers and written into the fragment. The three collaborators are kept from
 * construction and reused on every injectMembers call.
 */
package com.cyrilia.deportesburgos.fragments;

import com.cyrilia.deportesburgos.service.DeportesService;
import com.cyrilia.deportesburgos.service.PreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReservarFragment_MembersInjector implements MembersInjector<ReservarFragment> {
  private final MembersInjector<AbstractMainFragment> supertypeInjector;
  private final Provider<DeportesService> deportesServiceProvider;
  private final Provider<PreferencesService> preferencesServiceProvider;

  public ReservarFragment_MembersInjector(
      MembersInjector<AbstractMainFragment> supertypeInjector,
      Provider<DeportesService> deportesServiceProvider,
      Provider<PreferencesService> preferencesServiceProvider) {
    // These asserts check for null only when assertions are enabled; otherwise a null provider is
    // stored and fails later inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert deportesServiceProvider != null;
    this.deportesServiceProvider = deportesServiceProvider;
    assert preferencesServiceProvider != null;
    this.preferencesServiceProvider = preferencesServiceProvider;
  }

  @Override
  public void injectMembers(ReservarFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are set before this class's own two fields.
    supertypeInjector.injectMembers(instance);
    instance.deportesService = deportesServiceProvider.get();
    instance.preferencesService = preferencesServiceProvider.get();
  }

  /**
   * Static factory that does the same as calling the constructor.
   */
  public static MembersInjector<ReservarFragment> create(
      MembersInjector<AbstractMainFragment> supertypeInjector,
      Provider<DeportesService> deportesServiceProvider,
      Provider<PreferencesService> preferencesServiceProvider) {
    return new ReservarFragment_MembersInjector(
        supertypeInjector, deportesServiceProvider, preferencesServiceProvider);
  }
}
