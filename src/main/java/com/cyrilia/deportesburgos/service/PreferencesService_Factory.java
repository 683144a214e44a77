/*
 * Creates a new PreferencesService from the provided Context on each get(), using its @Inject
 * constructor. The constructor's null check is an assert, so it runs only when assertions are
 * enabled.
 */
package com.cyrilia.deportesburgos.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesService_Factory implements Factory<PreferencesService> {
  private final Provider<Context> contextProvider;

  public PreferencesService_Factory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override public PreferencesService get() {  
    return new PreferencesService(contextProvider.get());
  }

  public static Factory<PreferencesService> create(Provider<Context> contextProvider) {  
    return new PreferencesService_Factory(contextProvider);
  }
}
