/*
 * Runs one ExoPlayer inside an Android service so a show's stream keeps playing in the background,
 * with a notification that reflects play or pause. Bound clients reach the service through
 * LocalBinder, call setShow, then call play. play stops any earlier streaming client, starts a new
 * one for video and feeds its local manifest to the player, builds an HLS or extractor source and
 * resumes. Notification actions return as intents to onStartCommand, which routes them to pause,
 * resume or stop. The player is built in onCreate and released in onDestroy.
 */
package com.telnenor.official.ui.show

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Util
import com.telnenor.official.R
import com.telnenor.official.ui.show.shows.InfoWarShow
import com.telnenor.official.util.ExoPlayerBandwidthMeter
import com.telnenor.official.util.ExoPlayerQosModule
import io.dravoza.dna.core.DnaClient
import io.dravoza.dna.core.InformationCallback
import io.dravoza.dna.core.PlayerInteractor
import io.dravoza.dna.core.TimeRange
import io.dravoza.dna.utils.stats.StreamStatsManager
import java.util.concurrent.TimeUnit

class ShowService : Service() {

    /**
     * Intent actions that onStartCommand maps to pause, resume and stop.
     */
    companion object {
        const val ACTION_PAUSE = "com.telnenor.official.ACTION_PAUSE"
        const val ACTION_PLAY = "com.telnenor.official.ACTION_PLAY"
        const val ACTION_CANCEL = "com.telnenor.official.ACTION_CANCEL"

        val TAG: String = ShowService::class.java.simpleName
    }

    /**
     * Assigned in onCreate, so reading it before then throws.
     */
    lateinit var player: SimpleExoPlayer
    /**
     * Only setShow assigns this; resume and pause read its short title, so calling either before
     * setShow throws.
     */
    private lateinit var show: InfoWarShow
    private val binder = LocalBinder()
    /**
     * Non-null only after play starts a video stream; stopClient resets it and streamStatsManager
     * to null.
     */
    private var dravozaDNA: DnaClient? = null
    private var streamStatsManager: StreamStatsManager? = null
    /**
     * Seconds of latency given both to the client and to the buffer target in loadControl.
     */
    private val latencyInSec = 30

    val bandwidthMeter = DefaultBandwidthMeter()
    // The data sources feed bandwidthMeter, so the track selection reads the same one.
    val adaptiveTrackSelectionFactory = AdaptiveTrackSelection.Factory(bandwidthMeter)
    val trackSelector = DefaultTrackSelector(adaptiveTrackSelectionFactory)
    /**
     * Attached to the player in onCreate as listener, metadata output and audio and video debug
     * listener.
     */
    val eventLogger = EventLogger(trackSelector)
    /**
     * Passed to the streaming client as its bandwidth listener; the data sources report to
     * bandwidthMeter instead.
     */
    private val dnaBandwidthMeter = ExoPlayerBandwidthMeter()
    /**
     * Wraps the player, so it can only be built after the player in onCreate.
     */
    private lateinit var qosModule: ExoPlayerQosModule

    override fun onCreate() {
        super.onCreate()

        player = ExoPlayerFactory.newSimpleInstance(
            this,
            trackSelector, loadControl()
        )

        player.addListener(eventLogger)
        player.addMetadataOutput(eventLogger)
        player.addAudioDebugListener(eventLogger)
        player.addVideoDebugListener(eventLogger)
        qosModule = ExoPlayerQosModule(player)
    }

    /**
     * Plays the stream: video through the streaming library's local manifest URL, whose stats go to
     * statsCallback; audio straight from its URL.
     */
    fun play(streamUrl: String, video: Boolean, statsCallback: InformationCallback?) {
        // Stopping first keeps the previous stream's client and stats from running alongside the
        // new one.
        stopClient()
        var url = streamUrl
        if (video) {
            val client = DnaClient.newBuilder().context(this).playerInteractor(playerInteractor()).configure {
                backendUrl(getString(R.string.dravoza_backend_url))
                latency(latencyInSec)
                qosModule(qosModule)
                bandwidthListener(dnaBandwidthMeter)
                start(streamUrl)
            }
            dravozaDNA = client
            // Video then loads from the client's local manifest rather than streamUrl; audio keeps
            // streamUrl unchanged.
            url = client.localManifestUrl
            statsCallback?.let { streamStatsManager = StreamStatsManager.newStatsManager(client, it) }
        }
        // With a null extension the type comes from the URL, so a URL ending in .m3u8 becomes an
        // HLS source.
        player.prepare(buildMediaSource(Uri.parse(url), null, null, getDataSourceFactory(this), null))
        resume()
    }

    private fun playerInteractor() = object : PlayerInteractor {
        // Gives the client the player's position and buffered span as a start and length: position
        // 10000 ms and buffered position 25000 ms give TimeRange(10000, 15000).
        override fun playbackTime() = player.currentPosition
        override fun loadedTimeRanges() = listOf(TimeRange(player.currentPosition, player.bufferedPosition - player.currentPosition))
        override fun looper(): Looper = Looper.getMainLooper()
    }

    /**
     * The stats manager is stopped before the client it was built from; both fields go to null, so
     * a second call does nothing.
     */
    private fun stopClient() {
        streamStatsManager?.stop()
        streamStatsManager = null
        dravozaDNA?.stop()
        dravozaDNA = null
    }

    private fun loadControl(): LoadControl {
        // Arguments in order: 64 KiB allocator segments, 15000 ms minimum buffer, a maximum that
        // the client derives from the 15000–30000 ms bounds and the latency, 5000 ms buffered
        // before playback starts, 2500 ms after a rebuffer, no byte target, and time thresholds
        // preferred over size.
        return DefaultLoadControl(
            DefaultAllocator(true, 64 * 1024),
            15000,
            DnaClient.generateBufferTarget(15000, 30000, latencyInSec, TimeUnit.SECONDS),
            5000,
            2500,
            C.LENGTH_UNSET,
            true)
    }

    fun getDataSourceFactory(context: Context): DefaultDataSourceFactory {
        // Both the default and the HTTP factory report transfers to bandwidthMeter, which the
        // adaptive track selection reads.
        return DefaultDataSourceFactory(context, bandwidthMeter, buildHttpDataSourceFactory(context, bandwidthMeter))
    }

    private fun buildHttpDataSourceFactory(context: Context,
                                           bandwidthMeter: DefaultBandwidthMeter): HttpDataSource.Factory {
        return DefaultHttpDataSourceFactory(
            Util.getUserAgent(context, "Info Wars Android"), bandwidthMeter
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The client and stats manager stop before the player they read from is released.
        stopClient()
        if (player != null)
            player.release()
    }

    fun buildMediaSource(
        uri: Uri, overrideExtension: String?, handler: Handler?, mediaDataSourceFactory: DataSource.Factory,
        listener: MediaSourceEventListener?
    ): MediaSource {
        // A given extension wins over the URI: "m3u8" becomes ".m3u8" and infers TYPE_HLS whatever
        // the URI path is.
        val type = if (TextUtils.isEmpty(overrideExtension))
            Util.inferContentType(uri)
        else
            Util.inferContentType(".$overrideExtension")
        if (type == C.TYPE_HLS) {

            return HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri, handler, listener)
        } else if (type == C.TYPE_OTHER) {

            return ExtractorMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri, handler, listener)

        } else {
            // Every other inferred type, such as DASH or SmoothStreaming, ends up here.
            throw IllegalStateException("Unsupported type: $type")
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder;
    }

    fun resume() {
        // A new notification helper is built on each call; the flag is true here and false in
        // pause.
        val notification = ShowPlayerNotification(this)
        notification.showNotification(show.shortTitle(), true)
        player.setPlayWhenReady(true)
    }

    fun pause() {
        val notification = ShowPlayerNotification(this)
        notification.showNotification(show.shortTitle(), false)
        player.setPlayWhenReady(false)

    }

    /**
     * The player is kept, not released, so a later play can prepare it again.
     */
    fun stop() {
        player.setPlayWhenReady(false)
        stopClient()
        ShowPlayerNotification(this).hideNotification()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // An unknown action, or none at all, is ignored; == gives false for a null action.
        if (intent.action == ACTION_PAUSE) {
            pause()
        } else if (intent.action == ACTION_PLAY) {
            resume()
        } else if (intent.action == ACTION_CANCEL) {
            stop()
        }
        // If the system kills the service, it is not recreated with these intents.
        return Service.START_NOT_STICKY
    }

    fun setShow(show: InfoWarShow) {
        this.show = show
    }

    /**
     * The show last given to setShow, whose stream plays or is paused; null before any.
     */
    fun currentShow(): InfoWarShow? = if (::show.isInitialized) show else null

    fun isPlaying(): Boolean {
        // Buffering, idle or ended states count as not playing even when playback was requested.
        return player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY
    }

    inner class LocalBinder : Binder() {
        /**
         * Gives clients in the same process this service instance directly.
         */
        fun getService(): ShowService = this@ShowService
    }
}
