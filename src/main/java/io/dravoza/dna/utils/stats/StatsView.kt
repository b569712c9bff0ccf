/*
 * Shows stream statistics in an inflated layout: byte counts, peer count, offload percentage and
 * the client state. Each onInformation call launches a coroutine on the main dispatcher under
 * mainJob, so the views are touched only on the main thread. Counters are rewritten on every
 * report. The progress bar and the chronometer change only when the state differs from the last
 * one seen, so repeated reports of one state keep its elapsed time running. Detaching from the
 * window cancels updates that have not yet run.
 */
package io.dravoza.dna.utils.stats

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Chronometer
import android.widget.LinearLayout
import android.widget.TextView

import io.dravoza.dna.core.InformationCallback
import io.dravoza.dna.core.State
import io.dravoza.dna.utils.PrettyConverter
import io.dravoza.dna.utils.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class StatsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), InformationCallback {

    /**
     * Parent of every UI update coroutine, so detaching can cancel pending updates; it stays
     * active, so updates after a new attach still run.
     */
    private val mainJob = Job()

    private val cdnTV: TextView
    private val p2pTV: TextView
    private val uploadTV: TextView
    private val connectedCountTV: TextView
    private val activationChronometer: Chronometer
    private val offloadTV: TextView
    private val statsLayout: View
    private val progressBar: View

    /**
     * Stays null until the first update coroutine runs, and is read to detect state transitions.
     */
    private var latestState: State? = null

    /**
     * True only for RUNNING and TEMPORARY_DISABLED, the states in which the chronometer counts.
     */
    private val isActivate: Boolean
        get() = State.RUNNING == latestState || latestState == State.TEMPORARY_DISABLED

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        inflater.inflate(R.layout.stats_view_element, this, true)

        activationChronometer = findViewById<Chronometer>(R.id.activationChronometer)!!

        cdnTV = findViewById<TextView>(R.id.cdnTextView)!!

        p2pTV = findViewById<TextView>(R.id.dnaTextView)!!

        uploadTV = findViewById<TextView>(R.id.uploadTextView)!!

        connectedCountTV = findViewById<TextView>(R.id.peerCountTextView)!!

        offloadTV = findViewById<TextView>(R.id.offloadTextView)!!

        statsLayout = findViewById<View>(R.id.statsLayout)!!

        progressBar = findViewById<View>(R.id.progressBar)!!

        // Seeds the view with STARTING and zero counters, so the progress bar and initial text
        // appear before real data arrives. This update is itself posted to the main dispatcher.
        onInformation(State.STARTING, 0, 0, 0, 0)
    }

    override fun onInformation(state: State, cdn: Long, dna: Long, upload: Long, peers: Int) {
        GlobalScope.launch(Dispatchers.Main + mainJob) {
            cdnTV.text = resources.getString(R.string.cdn, PrettyConverter.bytesToReadableFormat(cdn))
            p2pTV.text = resources.getString(R.string.dna, PrettyConverter.bytesToReadableFormat(dna))
            uploadTV.text = resources.getString(R.string.upload, PrettyConverter.bytesToReadableFormat(upload))
            connectedCountTV.text = resources.getString(R.string.connection_count, peers)
            // Offload is the peer share of all downloaded bytes: dna 300 with cdn 700 gives 300 /
            // 1000 * 100 = 30.0. A zero total shows 0 and avoids dividing by zero.
            offloadTV.text = resources.getString(R.string.offload, if(dna + cdn > 0) (dna.toFloat() / (dna + cdn) * 100.0f) else 0.0f)

            if (latestState != state) {
                latestState = state
                // hide the progress bar once the client is running or beyond
                progressBar.visibility = if(latestState != null && latestState!!.ordinal >= State.RUNNING.ordinal) View.GONE else View.VISIBLE

                // While active, the chronometer shows the state text with the time since this
                // state began; otherwise it stops and shows only the text.
                if (isActivate) {
                    activationChronometer.format = "${state.description}, duration: %s"
                    // Resetting the base to now makes the displayed duration start at zero for the
                    // new state.
                    activationChronometer.base = SystemClock.elapsedRealtime()
                    activationChronometer.start()
                } else {
                    activationChronometer.stop()
                    activationChronometer.text = state.description
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mainJob.cancelChildren()
    }
}
