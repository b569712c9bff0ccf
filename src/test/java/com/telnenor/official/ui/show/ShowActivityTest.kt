/*
 * Runs ShowActivity against a ShowService that Robolectric creates and registers as the bound
 * service for its component, so the screens and the test share one player. Each test first sets
 * the active network type, then opens show screens. It waits on the player's state, on the
 * DnaClient held in the service's private dravozaDNA field, and on notification 99. The first test
 * covers an audio show off Wi-Fi, dialling, and the alert alarm. The second covers video through
 * the streaming client, play and pause, switching shows, and stopping when background audio is
 * off. After each test the service is destroyed.
 */
package com.telnenor.official.ui.show

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import com.google.android.exoplayer2.Player
import com.telnenor.official.R
import com.telnenor.official.TestBackend.idleUntil
import com.telnenor.official.ui.show.shows.Shows
import com.telnenor.official.util.Preferences

import io.dravoza.dna.core.DnaClient
import io.dravoza.dna.core.State
import io.dravoza.dna.utils.stats.StatsView

import licence.LicenceServerStandIn

import okhttp3.HttpUrl

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

import java.net.BindException
import java.net.URL
import java.time.Duration

/**
 * The show screen against the local backend's ParseConfig, whose stream URLs name the HLS origin
 * on localhost:8089, and the refusing licence stand-in on localhost:8090.
 */
@RunWith(RobolectricTestRunner::class)
class ShowActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val preferences by lazy { Preferences(app) }
    private lateinit var service: ShowService

    @Before
    fun startService() {
        // The binder from onBind(null) is what Robolectric hands to any bindService call for
        // ShowService's component, so each opened screen binds to this same instance.
        service = Robolectric.buildService(ShowService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(app, ShowService::class.java), service.onBind(null))
    }

    @After
    fun stopService() {
        service.onDestroy()
    }

    /** Opens the screen of show [number] as the show list does. */
    private fun openShow(number: Int) =
            Robolectric.buildActivity(ShowActivity::class.java, Intent(app, ShowActivity::class.java).putExtra("show_number", number)).setup()

    /**
     * Reads the private field by reflection on each call. Comparing two results by identity
     * therefore shows whether the service replaced its client.
     */
    private fun client() = ShowService::class.java.getDeclaredField("dravozaDNA")
            .apply { isAccessible = true }.get(service) as DnaClient

    /**
     * Makes a connected network of the given type the active one; the two tests differ here only
     * in Wi-Fi versus mobile.
     */
    private fun network(type: Int) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))
    }

    @Test
    fun alarmDataOpensTheShowWhichPlaysAudioOffWifiDialsAndKeepsItsAlert() {
        network(ConnectivityManager.TYPE_MOBILE)
        // The data URI show/2 selects the show instead of the show_number extra, and the title
        // check shows that it maps to Shows.WarRoom.
        val intent = Intent(app, ShowActivity::class.java).setData(Uri.parse("show/2"))
        val controller = Robolectric.buildActivity(ShowActivity::class.java, intent).setup()
        val activity = controller.get()
        assertEquals(Shows.WarRoom.title(), activity.findViewById<TextView>(R.id.show_title).text)

        idleUntil { service.player.playbackState == Player.STATE_READY }
        assertTrue(service.player.playWhenReady)
        // The screen starts the service with no action, which changes nothing.
        service.onStartCommand(shadowOf(activity).nextStartedService, 0, 1)
        assertTrue(service.player.playWhenReady)
        // The audio stream plays without the streaming library, so its stats are hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.dravoza_stats_view).visibility)

        activity.findViewById<View>(R.id.show_call_button).performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:555-0103", dial.dataString)

        // Switching the alert on stores the preference and schedules exactly one alarm whose
        // PendingIntent carries show/2. Switching it off clears both.
        val alarms = shadowOf(app.getSystemService(android.app.AlarmManager::class.java))
        val alert = activity.findViewById<CompoundButton>(R.id.show_alert_switch)
        alert.performClick()
        assertTrue(preferences.notifyWarRoomLive)
        assertEquals("show/2", shadowOf(alarms.scheduledAlarms.single().operation).savedIntent.dataString)
        alert.performClick()
        assertFalse(preferences.notifyWarRoomLive)
        assertTrue(alarms.scheduledAlarms.isEmpty())

        // Audio in the background is allowed by default: leaving the screen keeps playing.
        controller.pause().stop().destroy()
        assertTrue(service.player.playWhenReady)
    }

    @Test
    fun videoOnWifiPlaysThroughTheRefusedStreamingClientFollowsTheOpenedShowUntilTheScreenIsLeft() {
        network(ConnectivityManager.TYPE_WIFI)
        // A BindException means port 8090 is already taken. The test then runs without its own
        // LicenceServerStandIn and closes nothing in finally.
        val licence = try { LicenceServerStandIn(8090) } catch (e: BindException) { null }
        try {
            val controller = openShow(1)
            val activity = controller.get()
            val stats = activity.findViewById<StatsView>(R.id.dravoza_stats_view)
            val state = stats.findViewById<TextView>(io.dravoza.dna.utils.R.id.activationChronometer)
            // Waits for both the player being ready and the stats chronometer showing the
            // unauthorised-key state.
            idleUntil { service.player.playbackState == Player.STATE_READY &&
                    state.text == State.UNAUTHORISED_DRAVOZA_KEY.description }
            assertEquals(View.VISIBLE, stats.visibility)
            val client = client()
            assertTrue(client.localManifestUrl.endsWith("/realnews/video.m3u8"))
            // A segment that the player reads through the proxy counts as CDN with the origin's
            // length: 100 MPEG-TS packets of 188 bytes.
            val segment = URL(HttpUrl.parse(client.localManifestUrl)!!.resolve("video/segment0.ts").toString()).readBytes()
            assertEquals(18_800, segment.size)
            val cdn = stats.findViewById<TextView>(io.dravoza.dna.utils.R.id.cdnTextView)
            // 18,800 bytes shown in kB of 1000 gives the expected 18.8 kB.
            idleUntil { cdn.text == "CDN: 18.8 kB" }

            val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
            // Each click flips playWhenReady. Notification 99's first action then offers the
            // opposite: play while paused, pause while playing.
            activity.findViewById<View>(R.id.show_play_button).performClick()
            assertFalse(service.player.playWhenReady)
            assertEquals("play", notifications.getNotification(99).actions[0].title)
            activity.findViewById<View>(R.id.show_play_button).performClick()
            assertTrue(service.player.playWhenReady)
            assertEquals("pause", notifications.getNotification(99).actions[0].title)

            // Another show's screen switches playback, its stats and the notification to that show.
            val other = openShow(0)
            val otherState = other.get().findViewById<StatsView>(R.id.dravoza_stats_view)
                    .findViewById<TextView>(io.dravoza.dna.utils.R.id.activationChronometer)
            // client still holds show 1's client, so a new identity means the service built
            // another DnaClient for show 0. The old one is then checked as TERMINATED.
            idleUntil { client() !== client && otherState.text == State.UNAUTHORISED_DRAVOZA_KEY.description }
            assertTrue(client().localManifestUrl.endsWith("/samrivers/video.m3u8"))
            assertEquals(State.TERMINATED, client.dnaContext.stateManager.currentState)
            assertEquals("The Sam Rivers Show", notifications.getNotification(99).extras.getCharSequence("android.title").toString())
            // The screen of the show that plays leaves its playback as it is.
            val playing = client()
            // Opening show 0 again while it plays must keep the same client and keep playing,
            // checked after one second of main looper time.
            openShow(0)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertTrue(client() === playing && service.player.playWhenReady)

            // With background audio off, destroying the last open screen pauses the player,
            // removes notification 99 and terminates the current client.
            preferences.allowAudioInBackground = false
            other.pause().stop().destroy()
            assertFalse(service.player.playWhenReady)
            assertNull(notifications.getNotification(99))
            assertEquals(State.TERMINATED, playing.dnaContext.stateManager.currentState)
        } finally {
            licence?.close()
        }
    }
}
