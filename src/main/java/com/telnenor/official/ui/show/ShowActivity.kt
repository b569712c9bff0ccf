/*
 * Plays one show's live stream through ShowService and shows the show's title, schedule, call-in
 * button and live-alert switch. onCreate takes the show number from the intent's data path or
 * extra, draws the screen, then both starts and binds the service. Once connected, the screen may
 * switch to the show already playing, and it starts a stream unless that show's stream is already
 * playing. startPlayback fetches ParseConfig in the background to choose the URL. onStop and
 * onDestroy stop the service unless background audio is allowed.
 */
package com.telnenor.official.ui.show

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView

import com.google.android.exoplayer2.Player
import com.parse.ParseConfig
import com.telnenor.official.R
import com.telnenor.official.analytics.Analytics
import com.telnenor.official.ui.show.shows.InfoWarShow
import com.telnenor.official.ui.show.shows.ShowNotificationScheduler
import com.telnenor.official.ui.show.shows.Shows
import com.telnenor.official.ui.show.shows.notifyLive
import com.telnenor.official.util.Connection
import com.telnenor.official.util.Preferences

import dagger.android.AndroidInjection

import io.dravoza.dna.utils.stats.StatsView

import javax.inject.Inject

/**
 * The screen of one live show, found by its number: from the list, or from the show/<n> data of
 * the live-show notification; the player notification opens the screen of the show that plays.
 */
class ShowActivity : AppCompatActivity() {

    @Inject lateinit var preferences: Preferences
    @Inject lateinit var analytics: Analytics
    @Inject lateinit var notificationScheduler: ShowNotificationScheduler

    lateinit var show: InfoWarShow
    /** Whether the intent names the show; the player notification's does not. */
    private var showNamed = false

    private var service: ShowService? = null

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            val service = (binder as ShowService.LocalBinder).getService()
            this@ShowActivity.service = service
            // The player notification names no show: its screen is the one of the show that plays.
            val playing = service.currentShow()
            // Until this point, show holds show 0 from onCreate. Switching to the playing show
            // here makes the start check below compare against that show, so start is false while
            // it plays.
            if (!showNamed && playing != null) showScreen(playing)
            // Another show's stream, or none, gives way to this show's; its own stream goes on.
            val start = playing != show || !service.player.playWhenReady
            service.setShow(show)
            if (start) startPlayback(service)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            service = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show)

        // The data path's last segment wins; for example, show/2 gives 2. A missing or non-numeric
        // segment falls back to the extra, and takeIf turns the extra's -1 default into null.
        val number = intent.data?.lastPathSegment?.toIntOrNull() ?: intent.getIntExtra(SHOW_NUMBER_KEY, -1).takeIf { it >= 0 }
        // When this is false, onServiceConnected may replace the show with the one that is
        // playing.
        showNamed = number != null
        // With no number, show 0 is drawn until the service connects.
        showScreen(Shows.forNumber(number ?: 0))
        findViewById<View>(R.id.show_call_button).setOnClickListener { callIn() }
        findViewById<View>(R.id.show_play_button).setOnClickListener { togglePlayback() }

        val serviceIntent = Intent(this, ShowService::class.java)
        // The service is started as well as bound, so it outlives unbindService in onDestroy when
        // background audio is allowed.
        startService(serviceIntent)
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    private fun showScreen(show: InfoWarShow) {
        this.show = show
        title = show.shortTitle()
        findViewById<TextView>(R.id.show_title).text = show.title()
        findViewById<TextView>(R.id.show_schedule).text = show.showTimeDescription()

        val alert = findViewById<CompoundButton>(R.id.show_alert_switch)
        // The listener is cleared while the stored value is restored, so setting isChecked does
        // not call setAlert and reschedule the alert.
        alert.setOnCheckedChangeListener(null)
        alert.isChecked = preferences.notifyLive(show).get()
        alert.setOnCheckedChangeListener { _, on -> setAlert(on) }
    }

    /**
     * Video when the settings allow it on this connection, else the audio stream; both URLs come
     * from ParseConfig.
     */
    private fun startPlayback(service: ShowService) {
        ParseConfig.getInBackground { config, _ ->
            val video = preferences.videoPlaybackEnabled &&
                    (!preferences.wifiOnlyVideoPlayback || Connection(application).isWifi())
            val statsView = findViewById<StatsView>(R.id.dravoza_stats_view)
            statsView.visibility = if (video) View.VISIBLE else View.GONE
            // If the background fetch gave no config, the cached current config is used instead;
            // the fetch error itself is ignored.
            val url = (config ?: ParseConfig.getCurrentConfig())
                    .getString(if (video) show.videoStreamUrlKey() else show.audioStreamUrlKey())
            // The callback can arrive after the screen has closed, so playback starts only while
            // the screen is alive. A URL missing from the config leaves the player as it was.
            if (url != null && !isDestroyed) service.play(url, video, statsView)
            updatePlayButton()
        }
    }

    private fun togglePlayback() {
        // Does nothing until the service is connected.
        val service = service ?: return
        // There are three cases. Playing pauses. Idle, meaning never started or stopped, fetches
        // the URL and starts again. Anything else is paused and resumes.
        when {
            service.player.playWhenReady -> service.pause()
            service.player.playbackState == Player.STATE_IDLE -> startPlayback(service)
            else -> service.resume()
        }
        updatePlayButton()
    }

    private fun updatePlayButton() {
        val playing = service?.player?.playWhenReady == true
        findViewById<Button>(R.id.show_play_button).setText(if (playing) R.string.show_pause else R.string.show_play)
    }

    private fun callIn() {
        // No call is placed when the show has no phone key or the config has no value for it;
        // analytics is logged only once a number exists.
        val number = show.phoneNumberKey()?.let { ParseConfig.getCurrentConfig().getString(it) } ?: return
        analytics.logCalledShow()
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }

    private fun setAlert(on: Boolean) {
        preferences.notifyLive(show).set(on)
        if (on) notificationScheduler.schedule(show) else notificationScheduler.unschedule(show)
    }

    override fun onStop() {
        super.onStop()
        // Only the player is stopped here. The service itself is stopped in onDestroy, under the
        // same setting.
        if (!preferences.allowAudioInBackground) service?.stop()
    }

    override fun onDestroy() {
        // The service is unbound first; when background audio is allowed, the started service
        // keeps playing after the screen is gone.
        unbindService(serviceConnection)
        if (!preferences.allowAudioInBackground) stopService(Intent(this, ShowService::class.java))
        super.onDestroy()
    }

    companion object {
        private const val SHOW_NUMBER_KEY = "show_number"

        /**
         * Puts the show number in an extra; onCreate reads it back when the intent carries no
         * data.
         */
        fun invoke(activity: Activity, showNumber: Int) {
            val intent = Intent(activity, ShowActivity::class.java)
            intent.putExtra(SHOW_NUMBER_KEY, showNumber)
            activity.startActivity(intent)
        }
    }
}
