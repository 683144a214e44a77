/*
 * Dagger factory for IHttpClientFactory that delegates each get to
 * DeportesServiceModule.provideHttpClientFactory and refuses a null result with a
 * NullPointerException. The static create method builds the same factory as the constructor does
 * from the given module.
 */
package com.cyrilia.deportesburgos.modules;

import com.cyrilia.deportesburgos.service.IHttpClientFactory;

import dagger.internal.Factory;

public final class DeportesServiceModule_ProvideHttpClientFactoryFactory implements Factory<IHttpClientFactory> {
  private final DeportesServiceModule module;

  public DeportesServiceModule_ProvideHttpClientFactoryFactory(DeportesServiceModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override public IHttpClientFactory get() {  
    IHttpClientFactory provided = module.provideHttpClientFactory();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IHttpClientFactory> create(DeportesServiceModule module) {  
    return new DeportesServiceModule_ProvideHttpClientFactoryFactory(module);
  }
}
