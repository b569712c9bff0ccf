package com.telnenor.official.ui.notification

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.telnenor.official.R
import com.telnenor.official.util.Preferences

import dagger.android.AndroidInjection

import javax.inject.Inject

/**
 * The notification settings screen.
 */
class NotificationSettingsActivity : AppCompatActivity() {

    @Inject lateinit var preferences: Preferences

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_settings)
    }
}
