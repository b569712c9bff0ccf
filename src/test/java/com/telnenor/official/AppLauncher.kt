package com.telnenor.official

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import it.sephiroth.android.library.bottomnavigation.BottomNavigation

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app in its host, Robolectric, against the local backend, and prints what the main
 * screen shows once the news feed has loaded. Not a test (surefire does not pick it up by itself):
 *
 *     mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    @Test
    fun launch() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        // Gives the backend a few seconds to answer the feed query.
        val end = System.currentTimeMillis() + (System.getProperty("launcher.seconds") ?: "5").toLong() * 1000
        // Each pass runs the main-thread work posted so far. The sleep lets network threads answer
        // before the next pass.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        println("${activity.application.javaClass.simpleName} / ${activity.javaClass.simpleName}: ${activity.title}")
        val navigation = activity.findViewById<BottomNavigation>(R.id.bottom_navigation)
        // Titles are joined in menu order, and the one at selectedIndex is marked.
        println("Tabs: " + (0 until navigation.menuItemCount).joinToString(" | ") {
            navigation.getMenuItemTitle(it) + if (it == navigation.selectedIndex) " (selected)" else ""
        })
        val screen = activity.supportFragmentManager.findFragmentById(R.id.main_container)!!
        println("Screen: ${screen.javaClass.simpleName}")
        printTexts(screen.view!!)
    }

    private fun printTexts(view: View) {
        // A hidden view ends the walk for its whole subtree, so text under a GONE or INVISIBLE
        // parent is never printed.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) {
            // Newlines become spaces and each text is cut to 100 characters, so every entry stays
            // on one line.
            println("  " + view.text.toString().replace('\n', ' ').take(100))
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                printTexts(view.getChildAt(i))
            }
        }
    }
}
