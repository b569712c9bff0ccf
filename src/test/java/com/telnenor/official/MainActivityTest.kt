package com.telnenor.official

import android.os.Looper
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
import org.robolectric.Shadows.shadowOf

import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The app starts against the local Parse backend (backend/start.sh) and its five tabs open their
 * screens; Back from a news category goes to the first category, then leaves.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun tabsOpenTheirScreensAndBackReturnsToFirstCategory() {
        // Two categories in the feed, so the news pager has more than the "All" tab.
        val articles = listOf(request("POST", article("World News")), request("POST", article("Health")))
        try {
            startAndGoBack()
        } finally {
            articles.forEach { request("DELETE", it.substringAfter("\"objectId\":\"").substringBefore('"')) }
        }
    }

    private fun startAndGoBack() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { shownFragment(activity) is ArticlePagerFragment }

        val tabs = listOf(R.id.tab_shows to ShowListFragment::class.java,
                R.id.tab_shop to ShopFragment::class.java,
                R.id.tab_you to YouFragment::class.java,
                R.id.tab_settings to SettingsFragment::class.java,
                R.id.tab_news to ArticlePagerFragment::class.java)
        for ((tab, screen) in tabs) {
            activity.findViewById<View>(tab).performClick()
            idleUntil { screen.isInstance(shownFragment(activity)) && shownFragment(activity)!!.view != null }
        }

        val pager = shownFragment(activity)!!.view!!.findViewById<ViewPager>(R.id.category_pager)
        idleUntil { (pager.adapter?.count ?: 0) >= 3 }
        assertEquals("All", pager.adapter!!.getPageTitle(0))
        pager.currentItem = 2
        idleUntil { pager.currentItem == 2 && shownFragment(activity)!!.childFragmentManager.fragments
                .any { it is ArticleListFragment && it.isResumed } }

        activity.onBackPressed()
        assertEquals(0, pager.currentItem)
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    private fun shownFragment(activity: MainActivity): Fragment? =
            activity.supportFragmentManager.findFragmentById(R.id.main_container)

    /**
     * Runs the main looper until the condition holds; the backend answers on other threads.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        assertTrue("condition not met in time", condition())
    }

    private fun article(category: String): String {
        val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        return """{"title":"$category story","categories":["$category"],
            "published":{"__type":"Date","iso":"$iso"}}"""
    }

    /**
     * Creates (POST with a body) or deletes (DELETE with an object id) an Article row through the
     * backend's REST API; returns the answer.
     */
    private fun request(method: String, bodyOrId: String): String {
        val path = if (method == "POST") "" else "/$bodyOrId"
        val connection = URL("http://localhost:1337/parse/classes/Article$path").openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("X-Parse-Application-Id", "telnenor-local")
        connection.setRequestProperty("X-Parse-Master-Key", "telnenor-local-master-key")
        if (method == "POST") {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(bodyOrId.toByteArray()) }
        }
        assertTrue(connection.responseCode in 200..201)
        return connection.inputStream.reader().readText()
    }
}
