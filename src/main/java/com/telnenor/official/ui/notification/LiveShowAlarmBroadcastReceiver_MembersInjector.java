/*
 * Gives a LiveShowAlarmBroadcastReceiver its ShowNotificationScheduler, the single field this
 * injector fills. The constructor stores the provider, and injectMembers fetches one scheduler
 * from it per call. The static injectShowNotificationScheduler assigns that value directly, so
 * callers holding a scheduler can skip the provider.
 */
package com.telnenor.official.ui.notification;

import com.telnenor.official.ui.show.shows.ShowNotificationScheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveShowAlarmBroadcastReceiver_MembersInjector implements MembersInjector<LiveShowAlarmBroadcastReceiver> {
  private final Provider<ShowNotificationScheduler> showNotificationSchedulerProvider;

  public LiveShowAlarmBroadcastReceiver_MembersInjector(
      Provider<ShowNotificationScheduler> showNotificationSchedulerProvider) {
    this.showNotificationSchedulerProvider = showNotificationSchedulerProvider;
  }

  public static MembersInjector<LiveShowAlarmBroadcastReceiver> create(
      Provider<ShowNotificationScheduler> showNotificationSchedulerProvider) {  
        return new LiveShowAlarmBroadcastReceiver_MembersInjector(showNotificationSchedulerProvider);
  }

  @Override
  public void injectMembers(LiveShowAlarmBroadcastReceiver instance) {
    // The provider is asked only when injection runs, not when the injector is built.
    injectShowNotificationScheduler(instance, showNotificationSchedulerProvider.get());
  }

  public static void injectShowNotificationScheduler(LiveShowAlarmBroadcastReceiver instance,
      ShowNotificationScheduler showNotificationScheduler) {
    instance.showNotificationScheduler = showNotificationScheduler;
  }
}
