/*
 * Creates StatsView instances on the Robolectric application or an activity and feeds them through
 * onInformation. The main looper is idled after each report, so the posted view update has run
 * before the text is read. The tests check the formatted figures, the chronometer's start point,
 * and updates after the view is detached and attached again.
 */
package io.dravoza.dna.utils.stats

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.Chronometer
import android.widget.TextView
import io.dravoza.dna.core.State
import io.dravoza.dna.utils.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StatsViewTest {

    @Test
    fun showsTheFiguresItIsGiven() {
        val view = StatsView(RuntimeEnvironment.getApplication())
        // The figures are 1500 CDN bytes, 3000 P2P bytes, 500 upload bytes and 4 peers.
        view.onInformation(State.RUNNING, 1500, 3000, 500, 4)
        shadowOf(Looper.getMainLooper()).idle()

        fun text(id: Int) = view.findViewById<TextView>(id)!!.text.toString()
        // 1500 bytes shows as 1.5 kB, so 1000 bytes make a kB here.
        assertEquals("CDN: 1.5 kB", text(R.id.cdnTextView))
        assertEquals("P2P: 3.0 kB", text(R.id.dnaTextView))
        // Below 1000 bytes the figure stays in bytes.
        assertEquals("Upload: 500 B", text(R.id.uploadTextView))
        assertEquals("Peers: 4", text(R.id.peerCountTextView))
        // 3000 / (1500 + 3000) is 66.7%; upload plays no part.
        assertEquals("Offload: 66.7%", text(R.id.offloadTextView))
        // The progress bar is hidden once a RUNNING report has been shown.
        assertEquals(View.GONE, view.findViewById<View>(R.id.progressBar)!!.visibility)
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun durationCountsFromWhenTheClientRuns() {
        val view = StatsView(RuntimeEnvironment.getApplication())
        // 90 seconds pass before the first report, so a base taken at construction would differ.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90))

        view.onInformation(State.RUNNING, 0, 0, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // The base matches the clock at the RUNNING report, so the display starts at 00:00.
        assertEquals(SystemClock.elapsedRealtime(), view.findViewById<Chronometer>(R.id.activationChronometer)!!.base)
        assertEquals("Running, duration: 00:00", text(view, R.id.activationChronometer))
    }

    @Test
    fun showsFiguresAgainOnceAttachedAgain() {
        // setup() takes the activity to resumed, so setContentView attaches views to a live
        // window.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = StatsView(activity).also { activity.setContentView(it) }
        // Replacing the content detaches the stats view; the next line attaches it again.
        activity.setContentView(View(activity))
        activity.setContentView(view)

        view.onInformation(State.RUNNING, 1500, 0, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // The figure must still be shown after the detach and attach.
        assertEquals("CDN: 1.5 kB", text(view, R.id.cdnTextView))
    }
}
