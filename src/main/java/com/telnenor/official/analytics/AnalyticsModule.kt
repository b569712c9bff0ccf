/*
 * Supplies Analytics to Dagger by getting FirebaseAnalytics from the Application and wrapping it;
 * neither provider has a scope annotation.
 */
package com.telnenor.official.analytics

import android.app.Application

import com.google.firebase.analytics.FirebaseAnalytics

import dagger.Module
import dagger.Provides

@Module
class AnalyticsModule {
    @Provides
    fun provideFirebaseAnalytics(application: Application): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(application)
    }

    @Provides
    fun provideAnalytics(firebaseAnalytics: FirebaseAnalytics) = Analytics(firebaseAnalytics)
}
