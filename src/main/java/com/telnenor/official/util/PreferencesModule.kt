/*
 * Gives Dagger one Preferences per singleton component, built on the Application context.
 */
package com.telnenor.official.util

import android.app.Application

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class PreferencesModule {
    @Provides
    @Singleton
    fun providePreferences(application: Application) = Preferences(application)
}
