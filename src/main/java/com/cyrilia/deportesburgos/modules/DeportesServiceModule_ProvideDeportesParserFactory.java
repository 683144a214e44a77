/*
 * Dagger factory for DeportesParser that delegates every get to
 * DeportesServiceModule.provideDeportesParser and keeps no instance itself. Whether callers share
 * one parser therefore depends on the module or on scoping around this factory. A null result
 * throws NullPointerException.
 */
package com.cyrilia.deportesburgos.modules;

import com.cyrilia.deportesburgos.service.DeportesParser;

import dagger.internal.Factory;

public final class DeportesServiceModule_ProvideDeportesParserFactory implements Factory<DeportesParser> {
  private final DeportesServiceModule module;

  public DeportesServiceModule_ProvideDeportesParserFactory(DeportesServiceModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override public DeportesParser get() {  
    DeportesParser provided = module.provideDeportesParser();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DeportesParser> create(DeportesServiceModule module) {  
    return new DeportesServiceModule_ProvideDeportesParserFactory(module);
  }
}
