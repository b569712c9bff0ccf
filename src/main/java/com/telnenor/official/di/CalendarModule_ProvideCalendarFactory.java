/*
 * Supplies Calendar instances to Dagger by delegating to CalendarModule.provideCalendar and
 * rejecting a null result.
 */
package com.telnenor.official.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Calendar;

public final class CalendarModule_ProvideCalendarFactory implements Factory<Calendar> {
  private final CalendarModule module;

  public CalendarModule_ProvideCalendarFactory(CalendarModule module) {
    this.module = module;
  }

  @Override
  public Calendar get() {
    // Each call asks the module again, so callers get a new Calendar in the America/Chicago zone
    // set to the current time; a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideCalendar(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CalendarModule_ProvideCalendarFactory create(CalendarModule module) {
    return new CalendarModule_ProvideCalendarFactory(module);
  }

  public static Calendar proxyProvideCalendar(CalendarModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCalendar(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
