/*
 * Seeds Article rows tagged with a random suffix on the local backend, starts MainActivity and
 * inspects the news tab's pager, rows, share and save actions. Each test deletes its rows, and any
 * UserStatus rows made for them, in finally blocks. Rows are found by polling: showTab moves the
 * pager and idles until a row with the wanted title is visible in the RecyclerView of the
 * ArticleListFragment that is resumed and user-visible. Each row is a ViewGroup with two layouts,
 * child 0 shown for featured rows and child 1 for plain ones, as the assertions check. The
 * statuses helper queries UserStatus rows that point at an article, optionally narrowed by
 * typeString.
 */
package com.telnenor.official.ui.news

import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.telnenor.official.MainActivity
import com.telnenor.official.R
import com.telnenor.official.TestBackend
import com.telnenor.official.TestBackend.idleUntil
import com.telnenor.official.model.Article
import com.telnenor.official.ui.you.YouFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.time.Duration
import java.util.Date
import java.util.UUID

/**
 * The news tab over the local backend: tabs by category, the featured and plain rows with their
 * published text, the empty text, and reselecting a tab.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleFeedTest {

    /**
     * Eight random characters keep this run's titles and category apart from other rows on the
     * shared backend, so lookups by title match only rows made here.
     */
    private val suffix = UUID.randomUUID().toString().take(8)
    private val category = "Feed $suffix"

    @Test
    fun feedBecomesCategoryTabsWithFeaturedAndPlainRows() {
        // The fifteen rows dated an hour back make the category list long enough to scroll to
        // position 15 later. The "Tile" row checks that that category gets no tab.
        val rows = listOf(
                """{"title":"Featured $suffix","categories":["Featured Stories"],"published":${TestBackend.date()}}""",
                """{"title":"Plain $suffix","categories":["$category"],"published":${TestBackend.date()}}""",
                """{"title":"Tile $suffix","categories":["Tile"],"published":${TestBackend.date()}}""")
                .plus((1..15).map { """{"title":"Older $it $suffix","categories":["$category"],
                    "published":${TestBackend.date(Date(System.currentTimeMillis() - 3_600_000))}}""" })
                .map { TestBackend.create("Article", it) }
        // Every created id is deleted in finally, even if the activity fails to start.
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val pager = activity.findViewById<ViewPager>(R.id.category_pager)
            // The tabs come from the loaded feed, so the test polls until the adapter lists this
            // test's category.
            idleUntil { pager.adapter?.let { a -> (0 until a.count).any { a.getPageTitle(it) == category } } == true }
            val titles = (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() }
            assertEquals("All", titles[0])
            // "Featured Stories" must come after "All" and before the test's category; a missing
            // title gives indexOf -1, which falls outside the range and fails.
            assertTrue(titles.indexOf("Featured Stories") in 1 until titles.indexOf(category))
            // There may be no tab for "Tile" in any letter case.
            assertFalse(titles.any { it.equals("tile", ignoreCase = true) })

            val featured = showTab(activity, pager, titles.indexOf("Featured Stories"), "Featured $suffix")
            assertEquals(View.VISIBLE, featured.findViewById<View>(R.id.article_image).visibility)
            // For a featured row the plain layout, child 1, is hidden.
            assertEquals(View.GONE, (featured.getChildAt(1)).visibility)

            val plain = showTab(activity, pager, titles.indexOf(category), "Plain $suffix")
            assertEquals(View.GONE, plain.getChildAt(0).visibility)
            assertEquals(View.VISIBLE, plain.getChildAt(1).visibility)
            // The rows were published moments ago, so the relative time reads in seconds, such as
            // "3s ago".
            assertTrue(plain.findViewById<TextView>(R.id.article_published).text.matches(Regex("\\d+s ago")))
            // The empty text sits in the recycler's parent and stays hidden while the list has
            // rows.
            assertEquals(View.GONE, (recycler(activity).parent as View).findViewById<View>(R.id.empty_text).visibility)

            // Reselecting the shown category tab, or the News bottom tab, scrolls its list back to the top.
            val layout = recycler(activity).layoutManager as LinearLayoutManager
            // Both ways of reselecting run the same steps: scroll down, confirm the list is off
            // the top, reselect, then confirm it is back at position 0.
            listOf({ activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(pager.currentItem)!!.select() },
                    { activity.findViewById<View>(R.id.tab_news).performClick() }).forEach { reselect ->
                recycler(activity).scrollToPosition(15)
                // The scroll is laid out only after the looper runs, so first-visible is read
                // after a short idle.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                assertTrue(layout.findFirstVisibleItemPosition() > 0)
                reselect()
                // Two seconds of looper time leave room for an animated scroll back to the top to
                // finish.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
                assertEquals(0, layout.findFirstVisibleItemPosition())
            }

            // A category with no rows shows the empty text.
            activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.main_container, ArticleListFragment.newInstance("Empty $suffix")).commitNow()
            // A list for the category "Empty suffix", which no row has, must show no_articles.
            val empty = activity.findViewById<TextView>(R.id.empty_text)
            assertEquals(View.VISIBLE, empty.visibility)
            assertEquals(activity.getString(R.string.no_articles), empty.text.toString())
        } finally {
            rows.forEach { TestBackend.delete("Article", it) }
        }
    }

    /**
     * The extra fields are spliced in before "published", so a non-empty extra has to end with a
     * comma.
     */
    @Test
    fun rowTapOpensTheArticleAndRecordsTheRead() = withArticle("Open", """"author":"Author $suffix","content":"<p>Body $suffix</p>",""") { id, activity ->
        categoryRow(activity, "Open $suffix").performClick()

        // The row tap only records a started intent; that intent is then used to build
        // ArticleActivity itself.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ArticleActivity::class.java.name, intent.component!!.className)
        val article = Robolectric.buildActivity(ArticleActivity::class.java, intent).setup().get()
        assertEquals("Open $suffix", article.findViewById<TextView>(R.id.article_title).text.toString())
        assertEquals("Author $suffix", article.findViewById<TextView>(R.id.article_author).text.toString())
        assertTrue(article.findViewById<TextView>(R.id.article_published).text.matches(Regex("\\d+s ago")))
        assertEquals("Body $suffix", article.findViewById<TextView>(R.id.article_content).text.toString().trim())
        // Opening the article writes exactly one "Read" status for it.
        idleUntil { statuses(id, "Read").size == 1 }

        // Like and save from the article screen store their rows for the same user; share offers it.
        shadowOf(article).clickMenuItem(R.id.article_favorite)
        shadowOf(article).clickMenuItem(R.id.article_save)
        idleUntil { statuses(id, "Favorited").size == 1 && statuses(id, "Saved").size == 1 }
        // The Read and Favorited rows must name the same user objectId.
        assertEquals(statuses(id, "Read")[0].getJSONObject("user").getString("objectId"),
                statuses(id, "Favorited")[0].getJSONObject("user").getString("objectId"))
        shadowOf(article).clickMenuItem(R.id.article_share)
        // Share starts a chooser, and the send intent is carried in its EXTRA_INTENT.
        val send = shadowOf(article).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Open $suffix", send.getStringExtra(Intent.EXTRA_SUBJECT))

        // Opened by id, as a push does, the article is loaded first.
        ArticleActivity.launch(RuntimeEnvironment.getApplication(), id)
        var byId: Intent? = null
        // ArticleActivity is started on the application only after the load, so the test polls
        // nextStartedActivity instead of reading it once.
        idleUntil { byId = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; byId != null }
        // The intent carries the loaded Article as a parcelable under "article".
        assertEquals("Open $suffix", byId!!.getParcelableExtra<Article>("article")!!.title)
    }

    @Test
    fun saveFromRowFooterStoresTheStatusAndFillsTheSavedList() = withArticle("Save", "") { id, activity ->
        val save = categoryRow(activity, "Save $suffix").findViewById<ImageView>(R.id.article_save)
        save.performClick()
        // The filled bookmark icon is checked right after the click, before the Saved status row
        // is awaited.
        assertEquals(R.drawable.ic_bookmark_black_24dp, shadowOf(save.drawable).createdFromResId)
        idleUntil { statuses(id, "Saved").size == 1 }

        // The You tab's Saved list shows it; unsaving there drops the row and the status.
        activity.findViewById<View>(R.id.tab_you).performClick()
        var row: ViewGroupRow? = null
        // Page 0 of the You tab is read as the Saved list. youRows returns empty until that
        // fragment and its list exist, so polling covers their loading.
        idleUntil { row = youRows(activity, 0).firstOrNull { it.hasTitle("Save $suffix") }; row != null }
        row!!.findViewById<View>(R.id.article_save).performClick()
        // Unsaving has to remove both the visible row and the backend status.
        idleUntil { youRows(activity, 0).none { it.hasTitle("Save $suffix") } && statuses(id, "Saved").isEmpty() }
    }

    /**
     * The permalink in permalinkUrlString is expected as the shared EXTRA_TEXT.
     */
    @Test
    fun shareFromRowFooterOffersTitleAndPermalink() = withArticle("Share", """"permalinkUrlString":"http://localhost/$suffix",""") { _, activity ->
        categoryRow(activity, "Share $suffix").findViewById<View>(R.id.article_share).performClick()

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(activity.getString(R.string.share_with), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString())
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Share $suffix", send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("http://localhost/$suffix", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    /**
     * Creates an Article titled "[title] suffix" in the test's category with the [extra] fields, starts
     * the app and runs [block]; then deletes the article and the statuses made for it.
     */
    private fun withArticle(title: String, extra: String, block: (String, MainActivity) -> Unit) {
        // The row joins the test's category, so categoryRow can find it on that tab.
        val id = TestBackend.create("Article", """{"title":"$title $suffix","categories":["$category"],
            $extra"published":${TestBackend.date()}}""")
        try {
            block(id, Robolectric.buildActivity(MainActivity::class.java).setup().get())
        } finally {
            // Statuses are deleted before the article, covering any Read, Saved or Favorited rows
            // the block created.
            statuses(id).forEach { TestBackend.delete("UserStatus", it.getString("objectId")) }
            TestBackend.delete("Article", id)
        }
    }

    /** Waits for the test's category tab, shows it and returns the row whose title is [title]. */
    private fun categoryRow(activity: MainActivity, title: String): ViewGroupRow {
        val pager = activity.findViewById<ViewPager>(R.id.category_pager)
        idleUntil { pager.adapter?.let { a -> (0 until a.count).any { a.getPageTitle(it) == category } } == true }
        // categoryRow has already waited for the tab, so first finds a match instead of throwing.
        return showTab(activity, pager, (0 until pager.adapter!!.count).first { pager.adapter!!.getPageTitle(it) == category }, title)
    }

    /** The rows of the You tab's page at [position]. */
    private fun youRows(activity: MainActivity, position: Int): List<ViewGroupRow> {
        // The as? cast returns an empty list while another screen is shown, which lets callers
        // keep polling.
        val you = activity.supportFragmentManager.findFragmentById(R.id.main_container) as? YouFragment ?: return emptyList()
        // position indexes the You fragment's child fragments in their manager's order.
        val list = you.childFragmentManager.fragments[position].view?.findViewById<RecyclerView>(R.id.article_recycler_view)
                ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) as ViewGroupRow }
    }

    /**
     * Both layouts are checked, but only a visible one counts, so a stale title in the hidden
     * layout does not match.
     */
    private fun ViewGroupRow.hasTitle(title: String) = listOf(getChildAt(0), getChildAt(1)).any {
        it.findViewById<TextView>(R.id.article_title).text == title && it.visibility == View.VISIBLE }

    /**
     * The where JSON is joined by hand. Without a type the pointer clause closes the object; with
     * type "Read" it becomes {"article":{...},"typeString":"Read"}.
     */
    private fun statuses(articleId: String, type: String? = null) = TestBackend.find("UserStatus",
            """{"article":{"__type":"Pointer","className":"Article","objectId":"$articleId"}""" +
                    (if (type != null) ""","typeString":"$type"}""" else "}"))

    /** Shows the tab at [position] and returns the row whose title is [title]. */
    private fun showTab(activity: MainActivity, pager: ViewPager, position: Int, title: String): ViewGroupRow {
        pager.currentItem = position
        var row: ViewGroupRow? = null
        // The row appears only after the page resumes and its data binds, so the test polls.
        idleUntil {
            row = rows(activity, position).firstOrNull { it.hasTitle(title) }
            row != null
        }
        return row!!
    }

    /**
     * Only laid-out children are returned, so rows scrolled out of view are missing.
     */
    private fun rows(activity: MainActivity, position: Int): List<ViewGroupRow> {
        val list = recycler(activity)
        return (0 until list.childCount).map { list.getChildAt(it) as ViewGroupRow }
    }

    private fun recycler(activity: MainActivity): RecyclerView {
        // The cast throws if the container holds any screen other than the news pager.
        val pager = activity.supportFragmentManager.findFragmentById(R.id.main_container) as ArticlePagerFragment
        // Several pages can be resumed at once; userVisibleHint picks the one on screen.
        val page = pager.childFragmentManager.fragments.filterIsInstance<ArticleListFragment>()
                .first { it.isResumed && it.userVisibleHint }
        return page.view!!.findViewById(R.id.article_recycler_view)
    }
}

/**
 * Gives the row views a short name in these helpers.
 */
private typealias ViewGroupRow = android.view.ViewGroup
