// Stand-in for Crashlytics (a Google crash-report service): logs the messages and exceptions it is given.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    /**
     * Only written to logcat here. Crashlytics itself records the exception as a non-fatal for its
     * reports.
     */
    public static void logException(Throwable throwable) {
        Log.w(TAG, "exception", throwable);
    }
}
