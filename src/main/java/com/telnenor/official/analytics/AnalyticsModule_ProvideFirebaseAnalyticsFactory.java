/*
 * Supplies FirebaseAnalytics for injection by reading the Application from its provider and
 * passing it to AnalyticsModule.provideFirebaseAnalytics. The factory pulls from the provider on
 * each get, while the static proxy method takes the Application directly. Both paths reject a null
 * result from the module.
 */
package com.telnenor.official.analytics;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideFirebaseAnalyticsFactory
    implements Factory<FirebaseAnalytics> {
  private final AnalyticsModule module;

  private final Provider<Application> applicationProvider;

  public AnalyticsModule_ProvideFirebaseAnalyticsFactory(
      AnalyticsModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    // The Application is requested here at call time, not in the constructor, so a factory can be
    // built before an Application is available from its provider.
    return Preconditions.checkNotNull(
        module.provideFirebaseAnalytics(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AnalyticsModule_ProvideFirebaseAnalyticsFactory create(
      AnalyticsModule module, Provider<Application> applicationProvider) {
    return new AnalyticsModule_ProvideFirebaseAnalyticsFactory(module, applicationProvider);
  }

  public static FirebaseAnalytics proxyProvideFirebaseAnalytics(
      AnalyticsModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.provideFirebaseAnalytics(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
