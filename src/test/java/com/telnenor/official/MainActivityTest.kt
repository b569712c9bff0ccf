/*
 * Starts MainActivity under Robolectric against the local backend, after seeding two Article rows
 * that are deleted at the end. The test clicks each bottom tab in turn, polling with idleUntil
 * until the main container holds the expected fragment and that fragment has a view. It finishes
 * on News so the category pager can be checked. It then moves the pager to its third page and
 * checks two Back presses: the first returns the pager to page 0 and keeps the activity, and the
 * second finishes it.
 */
package com.telnenor.official

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import com.telnenor.official.ui.news.ArticleListFragment
import com.telnenor.official.ui.news.ArticlePagerFragment
import com.telnenor.official.ui.setting.SettingsFragment
import com.telnenor.official.ui.shop.ShopFragment
import com.telnenor.official.ui.show.ShowListFragment
import com.telnenor.official.ui.you.YouFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.telnenor.official.TestBackend.idleUntil


/**
 * The app starts against the local Parse backend (backend/start.sh) and its five tabs open their
 * screens; Back from a news category goes to the first category, then leaves.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun tabsOpenTheirScreensAndBackReturnsToFirstCategory() {
        // Two categories in the feed, so the news pager has more than the "All" tab.
        val articles = listOf("World News", "Health").map { category ->
            TestBackend.create("Article", """{"title":"$category story","categories":["$category"],
                "published":${TestBackend.date()}}""")
        }
        // The rows live on the shared backend, so try/finally removes them even when an assertion
        // fails.
        try {
            startAndGoBack()
        } finally {
            articles.forEach { TestBackend.delete("Article", it) }
        }
    }

    private fun startAndGoBack() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The feed answers on other threads, so the looper is idled until the first screen is the
        // news pager instead of being checked once.
        idleUntil { shownFragment(activity) is ArticlePagerFragment }

        val tabs = listOf(R.id.tab_shows to ShowListFragment::class.java,
                R.id.tab_shop to ShopFragment::class.java,
                R.id.tab_you to YouFragment::class.java,
                R.id.tab_settings to SettingsFragment::class.java,
                R.id.tab_news to ArticlePagerFragment::class.java)
        for ((tab, screen) in tabs) {
            activity.findViewById<View>(tab).performClick()
            // The wait covers both the fragment type and its view, because the last screen's view
            // is read right after the loop.
            idleUntil { screen.isInstance(shownFragment(activity)) && shownFragment(activity)!!.view != null }
        }

        val pager = shownFragment(activity)!!.view!!.findViewById<ViewPager>(R.id.category_pager)
        // At least three pages: "All" plus the two seeded categories; other rows on the backend
        // may add more.
        idleUntil { (pager.adapter?.count ?: 0) >= 3 }
        assertEquals("All", pager.adapter!!.getPageTitle(0))
        pager.currentItem = 2
        // The check waits for a resumed ArticleListFragment among the pager's children, so Back is
        // pressed while a category page is really shown.
        idleUntil { pager.currentItem == 2 && shownFragment(activity)!!.childFragmentManager.fragments
                .any { it is ArticleListFragment && it.isResumed } }

        activity.onBackPressed()
        // From page 2 the first Back goes straight to page 0, not to page 1.
        assertEquals(0, pager.currentItem)
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /**
     * Null until a fragment has been committed to main_container.
     */
    private fun shownFragment(activity: MainActivity): Fragment? =
            activity.supportFragmentManager.findFragmentById(R.id.main_container)
}
