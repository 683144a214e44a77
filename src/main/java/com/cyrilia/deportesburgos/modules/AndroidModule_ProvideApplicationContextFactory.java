/*
 * Dagger factory that yields the application Context by calling
 * AndroidModule.provideApplicationContext on every get, with no caching of its own. A null result
 * is rejected with a NullPointerException because the provider method is not marked nullable.
 */
package com.cyrilia.deportesburgos.modules;

import android.content.Context;

import dagger.internal.Factory;

public final class AndroidModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final AndroidModule module;

  public AndroidModule_ProvideApplicationContextFactory(AndroidModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override public Context get() {  
    Context provided = module.provideApplicationContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(AndroidModule module) {  
    return new AndroidModule_ProvideApplicationContextFactory(module);
  }
}
