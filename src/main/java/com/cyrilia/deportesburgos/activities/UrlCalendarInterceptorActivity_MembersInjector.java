/*
 * Sets the intentUtils field of a UrlCalendarInterceptorActivity, which its onCreate uses to build
 * the calendar intent. injectMembers throws on a null instance, runs the FragmentActivity
 * supertype injector first, then assigns a value taken from the provider on each call; create is a
 * static factory over the constructor.
 */
package com.cyrilia.deportesburgos.activities;

import android.support.v4.app.FragmentActivity;

import com.cyrilia.deportesburgos.utils.IntentUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UrlCalendarInterceptorActivity_MembersInjector implements MembersInjector<UrlCalendarInterceptorActivity> {
  private final MembersInjector<FragmentActivity> supertypeInjector;
  private final Provider<IntentUtils> intentUtilsProvider;

  public UrlCalendarInterceptorActivity_MembersInjector(
      MembersInjector<FragmentActivity> supertypeInjector,
      Provider<IntentUtils> intentUtilsProvider) {
    // Checked only when assertions are enabled; with them off, a null provider is kept and fails
    // only when injectMembers calls get.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert intentUtilsProvider != null;
    this.intentUtilsProvider = intentUtilsProvider;
  }

  @Override
  public void injectMembers(UrlCalendarInterceptorActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.intentUtils = intentUtilsProvider.get();
  }

  public static MembersInjector<UrlCalendarInterceptorActivity> create(
      MembersInjector<FragmentActivity> supertypeInjector,
      Provider<IntentUtils> intentUtilsProvider) {
    return new UrlCalendarInterceptorActivity_MembersInjector(supertypeInjector, intentUtilsProvider);
  }
}
