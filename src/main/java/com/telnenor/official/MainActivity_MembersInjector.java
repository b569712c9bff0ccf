/*
 * Injects MainActivity's three @Inject fields. It keeps one Provider per field; injectMembers asks
 * each for a value and writes it straight into the field. The static inject methods each set a
 * single field. create only wraps the three providers in a new injector.
 */
package com.telnenor.official;

import android.support.v4.app.Fragment;

import com.telnenor.official.analytics.Analytics;
import com.telnenor.official.util.Preferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Fills MainActivity's fragment injector, preferences and analytics after the activity is created.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Each provider is asked again on every injection, so whether a new value or a shared one comes
   * back depends on how the provider is scoped.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Analytics> analyticsProvider;

  public MainActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider,
      Provider<Preferences> preferencesProvider,
      Provider<Analytics> analyticsProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider,
      Provider<Preferences> preferencesProvider,
      Provider<Analytics> analyticsProvider) {
    return new MainActivity_MembersInjector(
        dispatchingAndroidInjectorProvider, preferencesProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The fields are filled in declaration order; none of the values depends on another.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectDispatchingAndroidInjector(
      MainActivity instance, DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector) {
    // Direct assignment works because a Kotlin lateinit property exposes its backing field with
    // the property's visibility, here public.
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectPreferences(MainActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectAnalytics(MainActivity instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
