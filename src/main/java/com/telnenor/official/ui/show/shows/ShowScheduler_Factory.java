/*
 * Builds a ShowScheduler around a Calendar taken from the provider on every get call, so each
 * scheduler receives whatever Calendar the provider returns at that moment.
 */
package com.telnenor.official.ui.show.shows;

import dagger.internal.Factory;

import java.util.Calendar;

import javax.inject.Provider;

public final class ShowScheduler_Factory implements Factory<ShowScheduler> {
  private final Provider<Calendar> calendarProvider;

  public ShowScheduler_Factory(Provider<Calendar> calendarProvider) {
    this.calendarProvider = calendarProvider;
  }

  @Override
  public ShowScheduler get() {
    return new ShowScheduler(calendarProvider.get());
  }

  public static ShowScheduler_Factory create(Provider<Calendar> calendarProvider) {
    return new ShowScheduler_Factory(calendarProvider);
  }
}
