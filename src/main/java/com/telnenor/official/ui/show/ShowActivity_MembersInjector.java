/*
 * Fills three package-visible fields of a ShowActivity: preferences, analytics and the show
 * notification scheduler. Dagger keeps one instance built with the three providers and calls
 * injectMembers for each activity. Each static inject method writes a single field and can be
 * called on its own when the value is already at hand.
 */
package com.telnenor.official.ui.show;

import com.telnenor.official.analytics.Analytics;
import com.telnenor.official.ui.show.shows.ShowNotificationScheduler;
import com.telnenor.official.util.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowActivity_MembersInjector implements MembersInjector<ShowActivity> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * The name matches the activity field and the setter method, so all
   * three must stay in step.
   */
  private final Provider<ShowNotificationScheduler> notificationSchedulerProvider;

  public ShowActivity_MembersInjector(
      Provider<Preferences> preferencesProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ShowNotificationScheduler> notificationSchedulerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.notificationSchedulerProvider = notificationSchedulerProvider;
  }

  public static MembersInjector<ShowActivity> create(
      Provider<Preferences> preferencesProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ShowNotificationScheduler> notificationSchedulerProvider) {
    return new ShowActivity_MembersInjector(
        preferencesProvider, analyticsProvider, notificationSchedulerProvider);
  }

  /**
   * Reads each provider once per call and assigns in a fixed order: preferences, analytics, then
   * scheduler. If a provider throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(ShowActivity instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectNotificationScheduler(instance, notificationSchedulerProvider.get());
  }

  public static void injectPreferences(ShowActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectAnalytics(ShowActivity instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  /**
   * Assigns without any check, so a null scheduler passed here is stored as is.
   */
  public static void injectNotificationScheduler(
      ShowActivity instance, ShowNotificationScheduler notificationScheduler) {
    instance.notificationScheduler = notificationScheduler;
  }
}
