// Stand-in for Google App Invites (a Google service): logs the invitation and builds a plain share intent from it.
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.util.Log;

/**
 * build gives a plain share chooser, not the App Invites screen, and the call-to-action text is
 * only logged, never shown.
 */
public final class AppInviteInvitation {
    private AppInviteInvitation() {
    }

    public static final class IntentBuilder {
        private final CharSequence title;
        private CharSequence message;
        private CharSequence callToActionText;

        public IntentBuilder(CharSequence title) {
            this.title = title;
        }

        public IntentBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public IntentBuilder setCallToActionText(CharSequence callToActionText) {
            this.callToActionText = callToActionText;
            return this;
        }

        public Intent build() {
            Log.i("AppInviteInvitation", title + ": " + message + " [" + callToActionText + "]");
            Intent send = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, title)
                    .putExtra(Intent.EXTRA_TEXT, message);
            return Intent.createChooser(send, title);
        }
    }
}
