/*
 * Builds the Analytics object for dependency injection by asking the FirebaseAnalytics provider
 * for an instance and passing it to AnalyticsModule.provideAnalytics. The create method wires a
 * factory from a module and a provider. The get method repeats that lookup on every call, and the
 * static proxy method makes the same module call with a FirebaseAnalytics already in hand.
 */
package com.telnenor.official.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideAnalyticsFactory implements Factory<Analytics> {
  private final AnalyticsModule module;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public AnalyticsModule_ProvideAnalyticsFactory(
      AnalyticsModule module, Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.module = module;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public Analytics get() {
    // If the module returns null, this throws a NullPointerException with the message, so injected
    // callers never receive null.
    return Preconditions.checkNotNull(
        module.provideAnalytics(firebaseAnalyticsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AnalyticsModule_ProvideAnalyticsFactory create(
      AnalyticsModule module, Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new AnalyticsModule_ProvideAnalyticsFactory(module, firebaseAnalyticsProvider);
  }

  public static Analytics proxyProvideAnalytics(
      AnalyticsModule instance, FirebaseAnalytics firebaseAnalytics) {
    return Preconditions.checkNotNull(
        instance.provideAnalytics(firebaseAnalytics),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
