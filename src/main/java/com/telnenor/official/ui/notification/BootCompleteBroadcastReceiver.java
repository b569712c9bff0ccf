/*
 * When a broadcast arrives, the receiver injects its preference and scheduler fields and logs the
 * call. It then schedules a live-show notification for each of the three shows whose notify
 * preference is on.
 */
package com.telnenor.official.ui.notification;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telnenor.official.di.Injectable;
import com.telnenor.official.ui.show.shows.ShowNotificationScheduler;
import com.telnenor.official.ui.show.shows.Shows;
import com.telnenor.official.util.Preferences;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class BootCompleteBroadcastReceiver extends BroadcastReceiver implements Injectable {

    private static final String TAG = "BootCompleteBroadcastReceiver";
    @Inject
    Preferences preferences;

    @Inject
    ShowNotificationScheduler showNotificationScheduler;

    @Override
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    public void onReceive(Context context, Intent intent) {
        // Injection must run first, because preferences and showNotificationScheduler are read
        // straight after and are unset until it runs.
        AndroidInjection.inject(this, context);

        Log.d(TAG, "BootCompleteBroadcastReceiver#onReceive");

        rescheduleShowNotifications();
    }

    /**
     * The three checks are independent: every enabled show is scheduled, and with all three flags
     * off nothing is scheduled.
     */
    private void rescheduleShowNotifications() {
        if (preferences.getNotifyAlexJonesLive()) {
            showNotificationScheduler.schedule(Shows.INSTANCE.getAlexJones());
        }

        if (preferences.getNotifyRealNewsLive()) {
            showNotificationScheduler.schedule(Shows.INSTANCE.getRealNews());
        }

        if (preferences.getNotifyWarRoomLive()) {
            showNotificationScheduler.schedule(Shows.INSTANCE.getWarRoom());
        }
    }
}
