package com.telnenor.official.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The user's settings, kept in the app's SharedPreferences.
 */
class Preferences(context: Context) {

    private val prefs: SharedPreferences =
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    var pushNotifications: Boolean
        get() = prefs.getBoolean(PUSH_NOTIFICATIONS, true)
        set(value) = prefs.edit().putBoolean(PUSH_NOTIFICATIONS, value).apply()

    /**
     * Article ids of the latest pushes, so one article is not announced twice.
     */
    var recentPushNotificationArticleIds: Set<String>
        get() = prefs.getStringSet(RECENT_PUSH_ARTICLE_IDS, emptySet()) ?: emptySet()
        set(value) = prefs.edit().putStringSet(RECENT_PUSH_ARTICLE_IDS, value).apply()

    var videoPlaybackEnabled: Boolean
        get() = prefs.getBoolean(VIDEO_PLAYBACK_ENABLED, true)
        set(value) = prefs.edit().putBoolean(VIDEO_PLAYBACK_ENABLED, value).apply()

    var wifiOnlyVideoPlayback: Boolean
        get() = prefs.getBoolean(WIFI_ONLY_VIDEO_PLAYBACK, true)
        set(value) = prefs.edit().putBoolean(WIFI_ONLY_VIDEO_PLAYBACK, value).apply()

    var allowAudioInBackground: Boolean
        get() = prefs.getBoolean(ALLOW_AUDIO_IN_BACKGROUND, true)
        set(value) = prefs.edit().putBoolean(ALLOW_AUDIO_IN_BACKGROUND, value).apply()

    var notifyAlexJonesLive: Boolean
        get() = prefs.getBoolean(NOTIFY_ALEX_JONES_LIVE, false)
        set(value) = prefs.edit().putBoolean(NOTIFY_ALEX_JONES_LIVE, value).apply()

    var notifyRealNewsLive: Boolean
        get() = prefs.getBoolean(NOTIFY_REAL_NEWS_LIVE, false)
        set(value) = prefs.edit().putBoolean(NOTIFY_REAL_NEWS_LIVE, value).apply()

    var notifyWarRoomLive: Boolean
        get() = prefs.getBoolean(NOTIFY_WAR_ROOM_LIVE, false)
        set(value) = prefs.edit().putBoolean(NOTIFY_WAR_ROOM_LIVE, value).apply()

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
