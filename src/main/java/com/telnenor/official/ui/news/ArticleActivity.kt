/*
 * Shows one article handed over as a Parcelable extra. onCreate fills the image, title, author,
 * date and HTML body once. The favourite and save icons come from the activity's
 * ArticleListViewModel, which also stores each change. The companion's two launch functions start
 * it, one with an article in hand and one that first loads it by id through a Parse query.
 */
package com.telnenor.official.ui.news

import android.app.Activity
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView

import com.parse.ParseQuery
import com.telnenor.official.R
import com.telnenor.official.analytics.Analytics
import com.telnenor.official.model.Article
import com.telnenor.official.ui.common.GlideApp
import com.telnenor.official.util.ArticleUtil
import com.telnenor.official.util.describeDate

import dagger.android.AndroidInjection

import javax.inject.Inject

/**
 * Shows one article, handed over in the intent, with save, like and share in its action bar.
 */
class ArticleActivity : AppCompatActivity() {

    /**
     * Filled by AndroidInjection.inject before super.onCreate.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var analytics: Analytics

    private lateinit var viewModel: ArticleListViewModel
    private lateinit var article: Article

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article)

        // With no article in the intent the activity finishes, and nothing after this line runs.
        article = intent.getParcelableExtra(ARTICLE_KEY) ?: return finish()
        // Scoped to this activity, so the favourite and save state is read from one view model for
        // as long as the activity lives.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[ArticleListViewModel::class.java]
        // The first category becomes the title; an article with none gets an empty one.
        title = article.categories.firstOrNull() ?: ""
        GlideApp.with(this).load(article.imageUrl).into(findViewById<ImageView>(R.id.article_image))
        findViewById<TextView>(R.id.article_title).text = article.title
        findViewById<TextView>(R.id.article_author).text = article.author
        findViewById<TextView>(R.id.article_published).text = describeDate(article.published)
        @Suppress("DEPRECATION")
        findViewById<TextView>(R.id.article_content).text = Html.fromHtml(article.content)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.article, menu)
        // Icons reflect the view model's state when the menu is built.
        showFaved(menu.findItem(R.id.article_favorite), viewModel.isFaved(article))
        showSaved(menu.findItem(R.id.article_save), viewModel.isSaved(article))
        return true
    }

    /**
     * Save and like flip their icon at once, as the list rows do; the view model stores the change.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.article_favorite -> {
                // Example: not yet faved gives faved true, so addFavorite runs, analytics logs
                // true and the filled heart is shown.
                val faved = !viewModel.isFaved(article)
                if (faved) viewModel.addFavorite(article) else viewModel.removeFavorite(article)
                analytics.logArticleFaved(article, faved)
                showFaved(item, faved)
            }
            R.id.article_save -> {
                // Same flip for save: addSave or removeSave, then the bookmark icon follows.
                val saved = !viewModel.isSaved(article)
                if (saved) viewModel.addSave(article) else viewModel.removeSave(article)
                analytics.logArticleSaved(article, saved)
                showSaved(item, saved)
            }
            R.id.article_share -> {
                analytics.logArticleShare(article)
                // Logged before the share is started.
                ArticleUtil.shareArticle(this, article)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Each of the three handled items consumes the click.
        return true
    }

    private fun showFaved(item: MenuItem, faved: Boolean) {
        // Filled heart when faved, outline when not.
        item.setIcon(if (faved) R.drawable.ic_favorite_black_24dp else R.drawable.ic_favorite_border_black_24dp)
    }

    private fun showSaved(item: MenuItem, saved: Boolean) {
        // Filled bookmark when saved, outline when not.
        item.setIcon(if (saved) R.drawable.ic_bookmark_black_24dp else R.drawable.ic_bookmark_border_black_24dp)
    }

    companion object {
        /**
         * Intent extra key shared by launch and onCreate.
         */
        private const val ARTICLE_KEY = "article"

        fun launch(context: Context, article: Article) {
            val intent = Intent(context, ArticleActivity::class.java)
            intent.putExtra(ARTICLE_KEY, article)
            // A receiver's context is no activity, so the screen needs a task of its own.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Works from any context, since the flag above covers a non-activity one.
            context.startActivity(intent)
        }

        /**
         * Loads the article first, from the query cache when it is there.
         */
        fun launch(context: Context, articleId: String) {
            val query = ParseQuery.getQuery(Article::class.java)
            // The cache is read first; the network is used only when nothing is cached for this
            // query.
            query.cachePolicy = ParseQuery.CachePolicy.CACHE_ELSE_NETWORK
            // The error is ignored; when no article comes back nothing is opened.
            query.getInBackground(articleId) { article, _ ->
                if (article != null) {
                    // Goes through the launch above, so a non-activity context still gets a new
                    // task.
                    launch(context, article)
                }
            }
        }
    }
}
