/*
 * Drives MainActivity's Settings tab under Robolectric against the local Parse backend that
 * TestBackend reaches. Each test builds a fresh activity and calls openSettings. It then clicks
 * rows by id and checks either the Preferences values and switch states or the Intent that the
 * shadow activity records as started. The config test edits the backend's config through
 * TestBackend and puts the old values back in finally. The last test also shows that reset_cache
 * empties Parse's query cache.
 */
package com.telnenor.official.ui.setting

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.support.v7.widget.SwitchCompat
import android.view.View
import android.widget.TextView

import com.parse.ParseConfig
import com.parse.ParseException
import com.parse.ParseQuery
import com.telnenor.official.MainActivity
import com.telnenor.official.R
import com.telnenor.official.TestBackend
import com.telnenor.official.TestBackend.idleUntil
import com.telnenor.official.model.FeaturedProduct
import com.telnenor.official.util.Preferences

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

import java.time.Duration

/**
 * The Settings tab: its switches write Preferences and follow them, and its rows start the store,
 * the invitation, the support channels and the legal pages named by the backend's ParseConfig.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity. Preferences is
     * built over that activity, so the test can read back what the clicks write.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val preferences = Preferences(activity)

    private fun openSettings() {
        // The app fetches the config at start; the screen reads it when its view is made.
        idleUntil { ParseConfig.getCurrentConfig().getString("supportEmailAddress") != null }
        activity.findViewById<View>(R.id.tab_settings).performClick()
        // reset_cache serves as the marker that the tab's view exists; findViewById returns null
        // until then.
        idleUntil { activity.findViewById<View>(R.id.reset_cache) != null }
        // Moving the main looper clock on by 100 ms lets posted and slightly delayed main-thread
        // work run before the test reads the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun click(id: Int) = activity.findViewById<View>(id).performClick()

    private fun checked(id: Int) = activity.findViewById<SwitchCompat>(id).isChecked

    /**
     * nextStartedActivity removes and returns the oldest recorded start, so each call checks one
     * click. Because the declared return type is Intent, a click that started nothing fails here
     * on null.
     */
    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun togglesWritePreferencesAndSwitchesFollow() {
        // All three switches start checked by default.
        openSettings()
        assertTrue(checked(R.id.setting_video_playback_enabled_switch))
        assertTrue(checked(R.id.setting_wifi_only_video_playback_switch))
        assertTrue(checked(R.id.setting_audio_in_background_switch))

        // Turning video playback off disables the Wi-Fi-only row and its switch. Video playback is
        // switched back on before the Wi-Fi-only row is clicked.
        click(R.id.setting_video_playback_enabled)
        assertFalse(preferences.videoPlaybackEnabled)
        assertFalse(checked(R.id.setting_video_playback_enabled_switch))
        assertFalse(activity.findViewById<View>(R.id.setting_wifi_only_video_playback).isEnabled)
        assertFalse(activity.findViewById<View>(R.id.setting_wifi_only_video_playback_switch).isEnabled)

        click(R.id.setting_video_playback_enabled)
        assertTrue(preferences.videoPlaybackEnabled)
        assertTrue(activity.findViewById<View>(R.id.setting_wifi_only_video_playback_switch).isEnabled)
        click(R.id.setting_wifi_only_video_playback)
        assertFalse(preferences.wifiOnlyVideoPlayback)
        assertFalse(checked(R.id.setting_wifi_only_video_playback_switch))

        click(R.id.setting_audio_in_background)
        assertFalse(preferences.allowAudioInBackground)
        assertFalse(checked(R.id.setting_audio_in_background_switch))
    }

    @Test
    fun actionRowsStartWhatTheConfigNames() {
        openSettings()
        // The text views show the address and handle that the backend's config holds.
        assertEquals("support-email@example.com", activity.findViewById<TextView>(R.id.support_email_text_view).text.toString())
        assertEquals("@support_twitter_handle", activity.findViewById<TextView>(R.id.support_twitter_text_view).text.toString())

        click(R.id.review_in_play_store)
        assertEquals(Uri.parse("market://details?id=com.telnenor.official"), started().data)

        // Logs are cleared so that the share event checked below can only come from this click.
        ShadowLog.clear()
        click(R.id.tell_a_friend)
        val invite = started()
        assertEquals(Intent.ACTION_CHOOSER, invite.action)
        assertEquals(activity.getString(R.string.invitation_message),
                invite.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("event share") })

        click(R.id.support_email)
        // The email row starts a chooser that wraps an ACTION_SENDTO intent, and its EXTRA_EMAIL
        // array must hold exactly one address.
        val email = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("support-email@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())

        click(R.id.support_twitter)
        assertEquals(Uri.parse("https://twitter.com/support_twitter_handle"), started().data)
        click(R.id.terms_of_use)
        assertEquals(Uri.parse("http://localhost:8089/terms-of-use.html"), started().data)
        click(R.id.privacy_policy)
        assertEquals(Uri.parse("http://localhost:8089/privacy-policy.html"), started().data)
    }

    @Test
    fun legalRowsOpenNothingWhileTheConfigNamesNoPage() {
        // Snapshot of the config params taken before any change, so finally can restore each key's
        // original value.
        val config = JSONObject(TestBackend.request("GET", "config")).getJSONObject("params")
        val keys = listOf("termsOfUseUrl", "privacyPolicyUrl")
        // setConfig PUTs a params object with both keys, taking each value from the given
        // function. It then fetches the config so that getCurrentConfig returns the change.
        val setConfig = { value: (String) -> Any ->
            TestBackend.request("PUT", "config", JSONObject().put("params", JSONObject().apply {
                keys.forEach { put(it, value(it)) } }).toString())
            // Fetched again, as the app does at each start.
            ParseConfig.get()
        }
        try {
            openSettings()
            // The Delete op removes both keys after the screen is already open. The rows must
            // therefore look the URLs up when clicked: a URL read once when the view was made
            // would still start a page.
            setConfig { JSONObject().put("__op", "Delete") }
            click(R.id.terms_of_use)
            click(R.id.privacy_policy)
            // One null check covers both clicks: neither row started anything.
            assertNull(shadowOf(activity).nextStartedActivity)
        } finally {
            setConfig { config.getString(it) }
        }
    }

    @Test
    fun reviewFallsBackToTheWebWithoutAStoreAndResetCacheEmptiesTheQueryCache() {
        openSettings()
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.telnenor.official"))
        // Only the web URL resolves to an activity, and checkActivities(true) makes starting an
        // unresolved intent throw. So the market URI cannot start, and the row must fall back to
        // the web intent.
        shadowOf(activity.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "browser.Browser" }
        })
        shadowOf(activity.application).checkActivities(true)
        click(R.id.review_in_play_store)
        assertEquals(web.data, started().data)

        // query runs a one-row FeaturedProduct find under the given policy. CACHE_ELSE_NETWORK
        // fills the cache, and CACHE_ONLY then proves the cache holds the result.
        val query = { policy: ParseQuery.CachePolicy ->
            ParseQuery.getQuery(FeaturedProduct::class.java).setLimit(1).apply { cachePolicy = policy }.find() }
        query(ParseQuery.CachePolicy.CACHE_ELSE_NETWORK)
        query(ParseQuery.CachePolicy.CACHE_ONLY)
        click(R.id.reset_cache)
        // miss is null if the cache-only find still succeeds, which fails the comparison with
        // CACHE_MISS.
        val miss = try { query(ParseQuery.CachePolicy.CACHE_ONLY); null } catch (e: ParseException) { e.code }
        assertEquals(ParseException.CACHE_MISS, miss)
    }
}
