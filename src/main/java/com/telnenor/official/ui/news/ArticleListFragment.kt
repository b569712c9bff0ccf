/*
 * Shows the articles of one category. newInstance stores the category in the arguments, and
 * onCreate reads it back, preferring the copy in saved state after recreation. It then hands the
 * category to viewModel, whose articlesForCategory supplies liveArticleData. onSaveInstanceState
 * writes the category out again under the same key.
 */
package com.telnenor.official.ui.news

import android.arch.lifecycle.LiveData
import android.os.Bundle

import com.telnenor.official.R
import com.telnenor.official.di.Injectable
import com.telnenor.official.model.Article
import com.telnenor.official.ui.common.ArticleController
import com.telnenor.official.ui.common.BaseArticleListFragment

class ArticleListFragment : BaseArticleListFragment(), Injectable, ArticleController {

  lateinit var category: String

  override val liveArticleData: LiveData<MutableList<Article>>
    get() = viewModel.articlesForCategory()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    if (arguments != null) {
      category = arguments!!.getString(CATEGORY_KEY, "")
    }

    // Saved state is read after the arguments, so after recreation the value from
    // onSaveInstanceState replaces the argument value.
    if (savedInstanceState != null) {
      category = savedInstanceState.getString(CATEGORY_KEY)
    }

    // Runs on every creation, so the view model is told the category before any articles for it
    // are requested.
    viewModel.setCategory(category)
  }

  override val emptyString: String?
    get() = getString(R.string.no_articles)

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)

    outState.putString(CATEGORY_KEY, category)
  }

  companion object {
    private val TAG = ArticleListFragment::class.java.simpleName

    private const val CATEGORY_KEY = "category"

    fun newInstance(category: String): ArticleListFragment {
      val fragment = ArticleListFragment()
      val args = Bundle()
      args.putString(CATEGORY_KEY, category)
      fragment.arguments = args
      return fragment
    }
  }
}
