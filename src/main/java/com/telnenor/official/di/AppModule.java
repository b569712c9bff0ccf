package com.telnenor.official.di;

import com.telnenor.official.analytics.AnalyticsModule;
import com.telnenor.official.util.PreferencesModule;

import dagger.Module;

/**
 * Root Dagger module that includes the application's other modules.
 */
@Module(includes = {ViewModelModule.class, ActivityModule.class, AnalyticsModule.class, PreferencesModule.class, CalendarModule.class})
class AppModule{

}
