package com.telnenor.official.ui.news

import android.app.Activity
import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.Html
import android.widget.TextView

import com.parse.ParseQuery
import com.telnenor.official.R
import com.telnenor.official.analytics.Analytics
import com.telnenor.official.model.Article

import dagger.android.AndroidInjection

import javax.inject.Inject

/**
 * Shows one article, handed over in the intent.
 */
class ArticleActivity : AppCompatActivity() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var analytics: Analytics

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article)

        val article = intent.getParcelableExtra<Article>(ARTICLE_KEY) ?: return finish()
        title = article.categories.firstOrNull() ?: ""
        findViewById<TextView>(R.id.article_title).text = article.title
        @Suppress("DEPRECATION")
        findViewById<TextView>(R.id.article_content).text = Html.fromHtml(article.content)
    }

    companion object {
        private const val ARTICLE_KEY = "article"

        fun launch(context: Context, article: Article) {
            val intent = Intent(context, ArticleActivity::class.java)
            intent.putExtra(ARTICLE_KEY, article)
            // A receiver's context is no activity, so the screen needs a task of its own.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Loads the article first, from the query cache when it is there.
         */
        fun launch(context: Context, articleId: String) {
            val query = ParseQuery.getQuery(Article::class.java)
            query.cachePolicy = ParseQuery.CachePolicy.CACHE_ELSE_NETWORK
            query.getInBackground(articleId) { article, _ ->
                if (article != null) {
                    launch(context, article)
                }
            }
        }
    }
}
