/*
 * Supplies Preferences by calling the module's providePreferences with the Application from the
 * provider. A null result is turned into an exception rather than returned. The static create
 * method builds a factory, and the proxy method calls the module directly without one.
 */
package com.telnenor.official.util;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesModule_ProvidePreferencesFactory implements Factory<Preferences> {
  private final PreferencesModule module;
  private final Provider<Application> applicationProvider;

  public PreferencesModule_ProvidePreferencesFactory(
      PreferencesModule module, Provider<Application> applicationProvider) {  
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Preferences get() {  
    // The provider is read again on every get, and providePreferences is called each time, so any
    // caching is up to the module.
    return Preconditions.checkNotNull(
        module.providePreferences(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PreferencesModule_ProvidePreferencesFactory create(
      PreferencesModule module, Provider<Application> applicationProvider) {  
    return new PreferencesModule_ProvidePreferencesFactory(module, applicationProvider);
  }

  /**
   * Proxies a call to {@link PreferencesModule#providePreferences(Application)} in a manner
   * that avoids the creation of a {@link Factory} instance.
   */
  public static Preferences proxyProvidePreferences(PreferencesModule instance, Application application) {
    // Applies the same null check as get, but uses the given Application instead of a provider.
    return Preconditions.checkNotNull(
        instance.providePreferences(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
