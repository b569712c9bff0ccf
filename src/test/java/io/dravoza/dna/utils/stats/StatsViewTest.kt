package io.dravoza.dna.utils.stats

import android.os.Looper
import android.view.View
import android.widget.TextView
import io.dravoza.dna.core.State
import io.dravoza.dna.utils.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StatsViewTest {

    @Test
    fun showsTheFiguresItIsGiven() {
        val view = StatsView(RuntimeEnvironment.getApplication())
        view.onInformation(State.RUNNING, 1500, 3000, 500, 4)
        shadowOf(Looper.getMainLooper()).idle()

        fun text(id: Int) = view.findViewById<TextView>(id)!!.text.toString()
        assertEquals("CDN: 1.5 kB", text(R.id.cdnTextView))
        assertEquals("P2P: 3.0 kB", text(R.id.dnaTextView))
        assertEquals("Upload: 500 B", text(R.id.uploadTextView))
        assertEquals("Peers: 4", text(R.id.peerCountTextView))
        assertEquals("Offload: 66.7%", text(R.id.offloadTextView))
        assertEquals(View.GONE, view.findViewById<View>(R.id.progressBar)!!.visibility)
    }
}
