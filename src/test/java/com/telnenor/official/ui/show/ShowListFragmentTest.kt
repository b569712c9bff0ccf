package com.telnenor.official.ui.show

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.telnenor.official.MainActivity
import com.telnenor.official.R
import com.telnenor.official.TestBackend.idleUntil
import com.telnenor.official.ui.show.shows.Shows

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

import java.time.Duration

/**
 * The Shows tab lists every show with its title, schedule and live state; a tap opens its screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ShowListFragmentTest {

    @Test
    fun listsTheShowsAndOpensTheTappedOne() {
        // The class's w400dp-h2000dp screen is tall enough to lay out every show, because
        // findViewHolderForAdapterPosition gives null for positions off screen.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tab_shows).performClick()
        val list = { activity.findViewById<RecyclerView?>(R.id.show_recycler_view) }
        idleUntil { list()?.adapter?.itemCount == Shows.all.size }
        val recycler = list()!!
        // Items are laid out and bound on the next frames, which come once the main looper's clock moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        Shows.all.forEachIndexed { position, show ->
            val item = recycler.findViewHolderForAdapterPosition(position)!!.itemView
            assertEquals(show.title(), item.findViewById<TextView>(R.id.show_list_item_title).text)
            assertEquals(show.showTimeDescription(), item.findViewById<TextView>(R.id.show_list_item_schedule).text)
            assertEquals(activity.getString(if (show.isLive()) R.string.live else R.string.rebroadcast),
                    item.findViewById<TextView>(R.id.show_status_text).text)
        }

        // Position 1 is Real News, as the last assertion of this block checks.
        recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ShowActivity::class.java.name, started.component!!.className)
        assertEquals(Shows.RealNews, Shows.forNumber(started.getIntExtra("show_number", -1)))

        // The fragment's view is made again while the fragment stays: the new list is filled too.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.main_container)!!
        // Detach and attach destroy the fragment's view and make it again. commitNow runs each
        // step before the next line.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        // The recycler must be a new instance, and it must be filled too.
        idleUntil { list() !== recycler && list()?.adapter?.itemCount == Shows.all.size }
    }
}
