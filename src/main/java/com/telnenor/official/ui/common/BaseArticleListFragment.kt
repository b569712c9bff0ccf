/*
 * Base fragment for lists of articles, with subclasses supplying the article LiveData and
 * optionally the empty-state text and the fave, save, share and removal flags. The view model and
 * list adapter are created once in onCreate and survive view recreation, while the RecyclerView
 * and empty text are rebound in each onCreateView and onViewCreated. Once resumed, it observes two
 * streams: whole-list updates replace the adapter contents, and per-article fave or save state
 * changes patch only the matching row bindings. Row clicks come back through the ArticleController
 * callbacks, which forward them to the view model or launch the article screen.
 */
package com.telnenor.official.ui.common

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.databinding.DataBindingComponent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.telnenor.official.R
import com.telnenor.official.analytics.Analytics
import com.telnenor.official.binding.FragmentDataBindingComponent
import com.telnenor.official.di.Injectable
import com.telnenor.official.model.Article
import com.telnenor.official.ui.news.ArticleActivity
import com.telnenor.official.ui.news.ArticleListViewModel
import com.telnenor.official.util.ArticleUtil
import com.telnenor.official.util.AutoClearedValue
import com.telnenor.official.util.bindView

import javax.inject.Inject

abstract class BaseArticleListFragment : Fragment(), Injectable, ArticleController {
    @Inject lateinit var analytics: Analytics

    private lateinit var recyclerView: RecyclerView
    private val emptyText by bindView<TextView>(R.id.empty_text)

    private lateinit var smoothScroller: RecyclerView.SmoothScroller

    @Inject internal lateinit var viewModelFactory: ViewModelProvider.Factory
    internal lateinit var viewModel: ArticleListViewModel

    var articleData: List<Article> = arrayListOf()

    /**
     * Runs on the next frame via post so the adapter swap and empty-text toggle happen after any
     * pending layout; a null or empty list shows the empty text. A post that runs after the view
     * is gone (a page replaced by a newer feed) finds the adapter cleared and does nothing.
     */
    private val articleObserver = Observer<MutableList<Article>> { articles ->
        recyclerView.post {
            (articleAdapter.get() ?: return@post).replace(articles)
            emptyText.visibility = if (articles != null && !articles.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Rebinds only rows whose bound article equals state.article, updating them at once rather
     * than waiting for the next frame; a null state touches no row.
     */
    private val articleStateObserver = Observer<ArticleListViewModel.ArticleState> { state ->
        val bindings = articleAdapter.get().bindings
        bindings.forEach { binding ->
            if (state != null && binding.article == state.article) {
                binding.faved = state.faved
                binding.saved = state.saved
                binding.executePendingBindings()
            }
        }
    }

    private val dataBindingComponent: DataBindingComponent = FragmentDataBindingComponent(this)

    private lateinit var rvAdapter: ArticleListAdapter
    private lateinit var articleAdapter: AutoClearedValue<ArticleListAdapter>

    abstract val liveArticleData: LiveData<MutableList<Article>>

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        // Built here because it needs a context; SNAP_TO_START makes scrollToTop land with item 0
        // aligned to the top edge, not just scrolled into view.
        smoothScroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int {
                return LinearSmoothScroller.SNAP_TO_START
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so the same view model and its saved or faved state outlive
        // view destruction while the fragment lives.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[ArticleListViewModel::class.java]
        rvAdapter = ArticleListAdapter(dataBindingComponent, viewModel, this)
        // The adapter is wrapped so observers can read it through get() and skip their work once
        // the view is torn down.
        articleAdapter = AutoClearedValue(this, rvAdapter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_article_list, container, false)

        recyclerView = view.findViewById<RecyclerView>(R.id.article_recycler_view)
        // The same adapter instance is reattached each time the view is recreated, keeping its
        // items across view recreation.
        recyclerView.adapter = rvAdapter
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context,
                LinearLayoutManager.VERTICAL))

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        emptyText.text = emptyString
        // The empty text stays visible until the first non-empty list arrives through
        // articleObserver.
        showEmptyView()
    }

    override fun onResume() {
        super.onResume()
        // Observing starts only after resume, so recyclerView and emptyText already exist when
        // either observer runs.
        viewModel.articleStateUpdates().observe(this, articleStateObserver)
        liveArticleData.observe(this, articleObserver)
    }

    /**
     * Null by default, so the empty view shows no message unless a subclass overrides this.
     */
    open val emptyString: String? = null

    override fun isSaved(article: Article): Boolean {
        return viewModel.isSaved(article)
    }

    override fun isFaved(article: Article): Boolean {
        return viewModel.isFaved(article)
    }

    open override fun canFave(): Boolean {
        return false
    }

    open override fun canSave(): Boolean {
        return true
    }

    open override fun canShare(): Boolean {
        return true
    }

    open override fun removeOnUnfave(): Boolean {
        return false
    }

    open override fun removeOnUnsave(): Boolean {
        return false
    }

    open override fun shouldFeature(article: Article): Boolean {
        // Exact, case-sensitive match on the category name; an article with no such category is
        // never featured.
        return article.categories.contains("Featured Stories")
    }

    override fun onArticleClick(article: Article) {
        // Throws if the fragment is detached; the read is recorded only after the launch call
        // returns.
        ArticleActivity.launch(context!!, article)
        viewModel.recordRead(article)
    }

    fun scrollToTop() {
        smoothScroller.targetPosition = 0
        recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
    }

    fun stopScroll() {
        recyclerView.stopScroll()
    }

    override fun onArticleSaveClick(view: View, article: Article, position: Int) {
        // The icon flips before the view model updates, so the row reflects the tap at once; the
        // clicked view must be an ImageView or the cast throws.
        if (!viewModel.isSaved(article)) {
            (view as ImageView).setImageResource(R.drawable.ic_bookmark_black_24dp)
            viewModel.addSave(article)
        } else {
            (view as ImageView).setImageResource(R.drawable.ic_bookmark_border_black_24dp)
            viewModel.removeSave(article)
        }
    }

    override fun onArticleFaveClick(view: View, article: Article, position: Int) {
        // Mirrors the save toggle: the current faved state picks both the icon shown and whether
        // the favorite is added or removed.
        if (!viewModel.isFaved(article)) {
            (view as ImageView).setImageResource(R.drawable.ic_favorite_black_24dp)
            viewModel.addFavorite(article)
        } else {
            (view as ImageView).setImageResource(R.drawable.ic_favorite_border_black_24dp)
            viewModel.removeFavorite(article)
        }
    }

    override fun onArticleShareClick(article: Article) {
        // Skips sharing when the fragment has no context, for example after being detached.
        if (context != null) {
            ArticleUtil.shareArticle(context!!, article)
        }
    }

    private fun showEmptyView() {
        emptyText.text = emptyString
        emptyText.visibility = View.VISIBLE
    }
}
