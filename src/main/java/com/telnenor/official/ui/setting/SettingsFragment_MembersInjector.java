/*
 * Sets the preferences and analytics fields of a SettingsFragment from two providers held since
 * construction. A Dagger component gets an instance through create or the constructor, then calls
 * injectMembers on each fragment. The static inject methods let other code set one field directly
 * without going through the providers.
 */
package com.telnenor.official.ui.setting;

import com.telnenor.official.analytics.Analytics;
import com.telnenor.official.util.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<Analytics> analyticsProvider;

  public SettingsFragment_MembersInjector(
      Provider<Preferences> preferencesProvider, Provider<Analytics> analyticsProvider) {
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<Preferences> preferencesProvider, Provider<Analytics> analyticsProvider) {
    return new SettingsFragment_MembersInjector(preferencesProvider, analyticsProvider);
  }

  /**
   * Each call asks both providers for a value, so the fragment gets whatever they return at that
   * moment. Preferences is assigned before analytics.
   */
  @Override
  public void injectMembers(SettingsFragment instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectPreferences(SettingsFragment instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectAnalytics(SettingsFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
