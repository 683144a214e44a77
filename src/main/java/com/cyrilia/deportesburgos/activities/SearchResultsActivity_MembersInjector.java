/*
 * Sets the injected fields of a SearchResultsActivity. injectMembers throws on a null instance,
 * runs the AbstractActivity supertype injector first so inherited fields are filled, then assigns
 * deportesService with a value taken from the provider on every call. create is a static factory
 * that only forwards its arguments to the constructor.
 */
package com.cyrilia.deportesburgos.activities;

import com.cyrilia.deportesburgos.service.DeportesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultsActivity_MembersInjector implements MembersInjector<SearchResultsActivity> {
  private final MembersInjector<AbstractActivity> supertypeInjector;
  private final Provider<DeportesService> deportesServiceProvider;

  public SearchResultsActivity_MembersInjector(
      MembersInjector<AbstractActivity> supertypeInjector,
      Provider<DeportesService> deportesServiceProvider) {
    // These null checks are assert statements, so they only run when assertions are enabled;
    // otherwise a null argument is stored and fails later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert deportesServiceProvider != null;
    this.deportesServiceProvider = deportesServiceProvider;
  }

  @Override
  public void injectMembers(SearchResultsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.deportesService = deportesServiceProvider.get();
  }

  public static MembersInjector<SearchResultsActivity> create(
      MembersInjector<AbstractActivity> supertypeInjector,
      Provider<DeportesService> deportesServiceProvider) {
    return new SearchResultsActivity_MembersInjector(supertypeInjector, deportesServiceProvider);
  }
}
