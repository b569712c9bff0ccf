/*
 * Works in two stages: the constructor or create keeps the two providers, and each injectMembers
 * call then draws one Preferences and one ShowNotificationScheduler and writes them into the given
 * activity. The scheduler goes into a field named notificationScheduler, though its type is the
 * same ShowNotificationScheduler the boot and alarm receivers use.
 */
package com.telnenor.official.ui.notification;

import com.telnenor.official.ui.show.shows.ShowNotificationScheduler;
import com.telnenor.official.util.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the preferences and notification scheduler fields of NotificationSettingsActivity.
 */
public final class NotificationSettingsActivity_MembersInjector implements MembersInjector<NotificationSettingsActivity> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<ShowNotificationScheduler> notificationSchedulerProvider;

  public NotificationSettingsActivity_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<ShowNotificationScheduler> notificationSchedulerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.notificationSchedulerProvider = notificationSchedulerProvider;
  }

  public static MembersInjector<NotificationSettingsActivity> create(
      Provider<Preferences> preferencesProvider,
      Provider<ShowNotificationScheduler> notificationSchedulerProvider) {  
        return new NotificationSettingsActivity_MembersInjector(preferencesProvider, notificationSchedulerProvider);
  }

  @Override
  public void injectMembers(NotificationSettingsActivity instance) {
    injectPreferences(instance, preferencesProvider.get());
    // Both fields are overwritten on every call, so injecting the same activity twice replaces the
    // earlier values with new ones from the providers.
    injectNotificationScheduler(instance, notificationSchedulerProvider.get());
  }

  public static void injectPreferences(NotificationSettingsActivity instance,
      Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectNotificationScheduler(NotificationSettingsActivity instance,
      ShowNotificationScheduler notificationScheduler) {
    instance.notificationScheduler = notificationScheduler;
  }
}
