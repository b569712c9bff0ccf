/*
 * Tests the You tab's three pages against UserStatus rows created on the local backend for the
 * app's current Parse user. Each test runs inside withArticles, which creates uniquely titled
 * Articles and waits for a current user. Afterwards it deletes the articles and every UserStatus
 * that points at them. Statuses are created with status before openYou builds a MainActivity and
 * switches tabs. Pages are then found through YouFragment's child fragments and read as
 * RecyclerView rows. Refusals set with TestBackend.permit are lifted in finally.
 */
package com.telnenor.official.ui.you

import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import com.telnenor.official.MainActivity
import com.telnenor.official.R
import com.telnenor.official.TestBackend
import com.telnenor.official.TestBackend.idleUntil
import com.telnenor.official.model.Article
import com.telnenor.official.ui.common.ArticleController

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

import java.time.Duration
import java.util.UUID

/**
 * The You tab over the current user's UserStatus rows on the local backend: Saved, Likes and
 * History, their order and empty texts, and unliking from the Likes list.
 */
@RunWith(RobolectricTestRunner::class)
class YouTest {

    /**
     * Eight characters of a random UUID go into every title and category, keeping this run's rows
     * apart from other data on the backend.
     */
    private val suffix = UUID.randomUUID().toString().take(8)
    /**
     * Filled by withArticles and emptied of backend rows in its finally; each test instance has
     * its own list.
     */
    private val articles = ArrayList<String>()

    @Test
    fun savedLikesAndHistoryListTheUsersRowsNewestFirst() = withArticles("Old", "New", "Read") { (old, new, read) ->
        status(old, "Saved")
        status(new, "Saved")
        status(read, "Read")
        val activity = openYou()
        // On the Saved page, New, created later, comes before Old.
        idleUntil { titles(activity, 0) == listOf("New $suffix", "Old $suffix") }
        idleUntil { titles(activity, 2) == listOf("Read $suffix") }
        assertEquals(View.VISIBLE, emptyText(activity, 1).visibility)
        assertEquals("No Liked articles", emptyText(activity, 1).text.toString())

        // Other tabs and back: the lists are still there.
        val pager = activity.findViewById<ViewPager>(R.id.you_pager)
        // The pager moves to the third page and back, and the tab is then left and reopened; both
        // lists must still show.
        pager.currentItem = 2
        pager.currentItem = 0
        reopenYou(activity)
        idleUntil { titles(activity, 0) == listOf("New $suffix", "Old $suffix") }
        idleUntil { titles(activity, 2) == listOf("Read $suffix") }

        // Two fetches of one article are one article in a set.
        val fetch = { ParseQuery.getQuery(Article::class.java).get(old) }
        // A set of size 1 means the two separately fetched results compare equal and have matching
        // hashes.
        assertEquals(1, hashSetOf(fetch(), fetch()).size)
    }

    @Test
    fun aRefusedRefetchKeepsTheListAndTheNextOpenFetchesAgain() = withArticles("Kept", "Later") { (kept, later) ->
        status(kept, "Saved")
        val activity = openYou()
        idleUntil { titles(activity, 0) == listOf("Kept $suffix") }
        try {
            TestBackend.permit("UserStatus", forbidden = "find")
            // Past the ten minutes after which the lists are fetched again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11))
            ShadowLog.clear()
            reopenYou(activity)
            // The saved, liked and read queries are refused after the cached lists came.
            idleUntil { TestBackend.refusals() >= 3 }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The list shown before the refusals stays on screen.
            assertEquals(listOf("Kept $suffix"), titles(activity, 0))
        } finally {
            TestBackend.permit("UserStatus")
        }
        // Once the refusal is lifted, a new status and a reopen must bring a fresh fetch, with
        // Later first.
        status(later, "Saved")
        reopenYou(activity)
        idleUntil { titles(activity, 0) == listOf("Later $suffix", "Kept $suffix") }
    }

    @Test
    fun aSaveTheServerRefusesIsDroppedFromTheSavedList() = withArticles("Refused") { (refused) ->
        status(refused, "Read")
        val activity = openYou()
        // History is the third page, at index 2.
        activity.findViewById<ViewPager>(R.id.you_pager).currentItem = 2
        idleUntil { titles(activity, 2) == listOf("Refused $suffix") }
        val history = fragment(activity, 2) as ArticleController
        try {
            TestBackend.permit("UserStatus", forbidden = "create")
            ShadowLog.clear()
            // Saving from the History row tries to create a UserStatus, which the backend refuses.
            rows(activity, 2)[0].findViewById<View>(R.id.article_save).performClick()
            idleUntil { TestBackend.refusals() == 1 }
        } finally {
            TestBackend.permit("UserStatus")
        }
        // After the refused create, the History page's controller must not report the article as
        // saved.
        assertFalse(history.isSaved(ParseObject.createWithoutData(Article::class.java, refused)))
    }

    @Test
    fun unlikeInTheLikesListDropsTheRowAndItsStatus() = withArticles("Liked") { (liked) ->
        status(liked, "Favorited")
        val activity = openYou()
        activity.findViewById<ViewPager>(R.id.you_pager).currentItem = 1
        idleUntil { titles(activity, 1) == listOf("Liked $suffix") }
        val row = rows(activity, 1)[0]
        // Rows on the Likes page hide the save button.
        assertEquals(View.GONE, row.findViewById<View>(R.id.article_save).visibility)
        row.findViewById<View>(R.id.article_favorite).performClick()
        // Waits until both the row is gone and the backend holds no status for the article.
        idleUntil { titles(activity, 1).isEmpty() && statuses(liked).isEmpty() }
        assertEquals(View.VISIBLE, emptyText(activity, 1).visibility)
    }

    /** Creates an Article a name, runs [block] with their ids, then deletes them and their statuses. */
    private fun withArticles(vararg names: String, block: (List<String>) -> Unit) {
        // Ids go into articles as each one is created, so if a later create fails, finally still
        // deletes the earlier ones.
        try {
            names.forEach { name ->
                articles += TestBackend.create("Article", """{"title":"$name $suffix","categories":["You $suffix"],
                    "published":${TestBackend.date()}}""")
            }
            // status needs the current user's objectId for its pointer, and the user may not have
            // one yet.
            idleUntil { ParseUser.getCurrentUser()?.objectId != null }
            block(articles)
        } finally {
            articles.forEach { article ->
                statuses(article).forEach { TestBackend.delete("UserStatus", it.getString("objectId")) }
                TestBackend.delete("Article", article)
            }
        }
    }

    /** A [type] row of the app's current user for [article], made before the app asks for them. */
    private fun status(article: String, type: String) {
        // The user and the article are written as Parse Pointer objects, with the user taken as
        // the app's current user.
        TestBackend.create("UserStatus", """{"typeString":"$type",
            "user":{"__type":"Pointer","className":"_User","objectId":"${ParseUser.getCurrentUser().objectId}"},
            "article":{"__type":"Pointer","className":"Article","objectId":"$article"}}""")
    }

    private fun statuses(article: String) = TestBackend.find("UserStatus",
            """{"article":{"__type":"Pointer","className":"Article","objectId":"$article"}}""")

    private fun openYou(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tab_you).performClick()
        idleUntil { page(activity, 2) != null }
        return activity
    }

    private fun reopenYou(activity: MainActivity) {
        activity.findViewById<View>(R.id.tab_news).performClick()
        activity.findViewById<View>(R.id.tab_you).performClick()
        idleUntil { page(activity, 2) != null }
    }

    private fun fragment(activity: MainActivity, position: Int): Fragment? {
        // Null when the main container holds another fragment, so callers get no page.
        val you = activity.supportFragmentManager.findFragmentById(R.id.main_container) as? YouFragment
        // Only fragments that currently have a view count; the first one of the wanted type is
        // returned.
        return you?.childFragmentManager?.fragments?.firstOrNull { it.view != null && when (position) {
            0 -> it is SavedArticleListFragment
            1 -> it is FavoritedArticleListFragment
            else -> it is ReadArticleListFragment
        } }
    }

    private fun page(activity: MainActivity, position: Int): View? = fragment(activity, position)?.view

    private fun emptyText(activity: MainActivity, position: Int) =
            page(activity, position)!!.findViewById<TextView>(R.id.empty_text)

    private fun rows(activity: MainActivity, position: Int): List<ViewGroup> {
        // Returns an empty list when the page or its RecyclerView is missing, so idleUntil checks
        // keep polling instead of failing.
        val list = page(activity, position)?.findViewById<RecyclerView>(R.id.article_recycler_view) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) as ViewGroup }
    }

    /**
     * Each title is read from the row's second child, which holds article_title.
     */
    private fun titles(activity: MainActivity, position: Int) = rows(activity, position)
            .map { it.getChildAt(1).findViewById<TextView>(R.id.article_title).text.toString() }
}
