/*
 * Stores the user's settings in a private SharedPreferences file. Each boolean setting is a
 * delegated property whose BooleanPreference reads the stored value on every get, falling back to
 * its default. Each set writes the value back with apply. Nothing is cached in this class, and the
 * recent article ids are stored as a string set under their own key.
 */
package com.telnenor.official.util

import android.content.Context
import android.content.SharedPreferences

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The user's settings, kept in the app's SharedPreferences.
 */
class Preferences(context: Context) {

    private val prefs: SharedPreferences =
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Push notifications default to on, while the live alerts for shows below default to off.
     */
    var pushNotifications by BooleanPreference(PUSH_NOTIFICATIONS, true)

    /**
     * Article ids of the latest pushes, so one article is not announced twice.
     */
    var recentPushNotificationArticleIds: Set<String>
        get() = prefs.getStringSet(RECENT_PUSH_ARTICLE_IDS, emptySet()) ?: emptySet()
        set(value) = prefs.edit().putStringSet(RECENT_PUSH_ARTICLE_IDS, value).apply()

    var videoPlaybackEnabled by BooleanPreference(VIDEO_PLAYBACK_ENABLED, true)

    var wifiOnlyVideoPlayback by BooleanPreference(WIFI_ONLY_VIDEO_PLAYBACK, true)

    var allowAudioInBackground by BooleanPreference(ALLOW_AUDIO_IN_BACKGROUND, true)

    var notifyAlexJonesLive by BooleanPreference(NOTIFY_ALEX_JONES_LIVE, false)

    var notifyRealNewsLive by BooleanPreference(NOTIFY_REAL_NEWS_LIVE, false)

    var notifyWarRoomLive by BooleanPreference(NOTIFY_WAR_ROOM_LIVE, false)

    /**
     * The class is inner so it can reach prefs. apply updates the in-memory value at once and
     * writes to disk in the background, so a get right after a set already sees the new value.
     */
    private inner class BooleanPreference(private val key: String, private val default: Boolean) :
            ReadWriteProperty<Preferences, Boolean> {
        override fun getValue(thisRef: Preferences, property: KProperty<*>) = prefs.getBoolean(key, default)

        override fun setValue(thisRef: Preferences, property: KProperty<*>, value: Boolean) =
                prefs.edit().putBoolean(key, value).apply()
    }

    /**
     * These key strings are what is saved on the device; renaming one loses the user's stored
     * value, and the default comes back.
     */
    companion object {
        private const val PREFERENCES_NAME = "telnenor_preferences"
        private const val PUSH_NOTIFICATIONS = "push_notifications"
        private const val RECENT_PUSH_ARTICLE_IDS = "recent_push_notification_article_ids"
        private const val VIDEO_PLAYBACK_ENABLED = "video_playback_enabled"
        private const val WIFI_ONLY_VIDEO_PLAYBACK = "wifi_only_video_playback"
        private const val ALLOW_AUDIO_IN_BACKGROUND = "allow_audio_in_background"
        private const val NOTIFY_ALEX_JONES_LIVE = "notify_alex_jones_live"
        private const val NOTIFY_REAL_NEWS_LIVE = "notify_real_news_live"
        private const val NOTIFY_WAR_ROOM_LIVE = "notify_war_room_live"
    }
}
