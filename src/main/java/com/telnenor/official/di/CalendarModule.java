package com.telnenor.official.di;

import dagger.Module;
import dagger.Provides;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * {@link Module} used to provide a {@link Calendar} instance anywhere it may be required
 * It is configured to use the America/Chicago {@link TimeZone}
 */
@Module
class CalendarModule{
    /**
     * Every Calendar the modules provide uses this zone, not the device zone, so times read from
     * it are Chicago local times.
     */
    private static final String APP_TIME_ZONE_ID = "America/Chicago";
    private static final TimeZone APP_TIME_ZONE = TimeZone.getTimeZone(APP_TIME_ZONE_ID);

    @Provides
    Calendar provideCalendar(){
        // Each call returns a new instance set to the current time, because the method has no
        // scope; callers may change it without affecting others.
        return Calendar.getInstance(APP_TIME_ZONE);
    }
}
