/*
 * Fills the Preferences and Analytics fields of an InfoWarriorPushReceiver. create and the
 * constructor only store the two providers, and nothing is fetched at that point. injectMembers
 * calls get on each provider once per receiver and hands the results to the static setters.
 */
package com.telnenor.official.ui.notification;

import com.telnenor.official.analytics.Analytics;
import com.telnenor.official.util.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InfoWarriorPushReceiver_MembersInjector implements MembersInjector<InfoWarriorPushReceiver> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<Analytics> analyticsProvider;

  public InfoWarriorPushReceiver_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<Analytics> analyticsProvider) {
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<InfoWarriorPushReceiver> create(
      Provider<Preferences> preferencesProvider,
      Provider<Analytics> analyticsProvider) {  
        return new InfoWarriorPushReceiver_MembersInjector(preferencesProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(InfoWarriorPushReceiver instance) {
    // Calling injectMembers again fetches new values from the providers and overwrites any fields
    // already set.
    injectPreferences(instance, preferencesProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectPreferences(InfoWarriorPushReceiver instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectAnalytics(InfoWarriorPushReceiver instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
