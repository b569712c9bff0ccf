/*
 * Creates ShowNotificationScheduler objects from the Application and a ShowScheduler, both pulled
 * from their providers on each get call.
 */
package com.telnenor.official.ui.show.shows;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShowNotificationScheduler_Factory
    implements Factory<ShowNotificationScheduler> {
  private final Provider<Application> applicationProvider;

  private final Provider<ShowScheduler> schedulerProvider;

  public ShowNotificationScheduler_Factory(
      Provider<Application> applicationProvider, Provider<ShowScheduler> schedulerProvider) {
    this.applicationProvider = applicationProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Because schedulerProvider.get runs on every call, whether the inner scheduler is shared
   * depends on how that provider is bound, not on this factory.
   */
  @Override
  public ShowNotificationScheduler get() {
    return new ShowNotificationScheduler(applicationProvider.get(), schedulerProvider.get());
  }

  public static ShowNotificationScheduler_Factory create(
      Provider<Application> applicationProvider, Provider<ShowScheduler> schedulerProvider) {
    return new ShowNotificationScheduler_Factory(applicationProvider, schedulerProvider);
  }
}
