/*
 * Supplies a BootCompleteBroadcastReceiver with its Preferences and ShowNotificationScheduler
 * fields, the two values its rescheduling reads. injectMembers draws one value from each provider
 * and assigns it through a static setter, while create wraps the providers in a new injector. The
 * receiver's onReceive reads both fields right after calling AndroidInjection.inject, so they must
 * be set by then.
 */
package com.telnenor.official.ui.notification;

import com.telnenor.official.ui.show.shows.ShowNotificationScheduler;
import com.telnenor.official.util.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BootCompleteBroadcastReceiver_MembersInjector implements MembersInjector<BootCompleteBroadcastReceiver> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<ShowNotificationScheduler> showNotificationSchedulerProvider;

  public BootCompleteBroadcastReceiver_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<ShowNotificationScheduler> showNotificationSchedulerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.showNotificationSchedulerProvider = showNotificationSchedulerProvider;
  }

  public static MembersInjector<BootCompleteBroadcastReceiver> create(
      Provider<Preferences> preferencesProvider,
      Provider<ShowNotificationScheduler> showNotificationSchedulerProvider) {  
        return new BootCompleteBroadcastReceiver_MembersInjector(preferencesProvider, showNotificationSchedulerProvider);
  }

  @Override
  public void injectMembers(BootCompleteBroadcastReceiver instance) {
    // Preferences is set before the scheduler, but the receiver reads neither until both are
    // assigned.
    injectPreferences(instance, preferencesProvider.get());
    injectShowNotificationScheduler(instance, showNotificationSchedulerProvider.get());
  }

  /**
   * Assigns the field directly, which works because the receiver declares it without an access
   * modifier and this class is in the same package.
   */
  public static void injectPreferences(BootCompleteBroadcastReceiver instance,
      Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectShowNotificationScheduler(BootCompleteBroadcastReceiver instance,
      ShowNotificationScheduler showNotificationScheduler) {
    instance.showNotificationScheduler = showNotificationScheduler;
  }
}
