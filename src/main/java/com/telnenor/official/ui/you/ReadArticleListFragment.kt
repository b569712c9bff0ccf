/*
 * Shows the articles the view model reports as read, in the order it supplies them, with only
 * sharing enabled on top of the base user-list defaults.
 */
package com.telnenor.official.ui.you

import android.arch.lifecycle.LiveData

import com.telnenor.official.di.Injectable
import com.telnenor.official.model.Article
import com.telnenor.official.ui.common.ArticleController

class ReadArticleListFragment : UserArticleFragment(), Injectable, ArticleController {

    override val liveArticleData: LiveData<MutableList<Article>> get() {
        return viewModel.read()
    }

    override fun canShare(): Boolean {
        return true
    }

    /**
     * Text shown when the read list is empty; it matches the companion constant.
     */
    override val emptyString: String
        get() = "You have not read any articles yet"

    companion object {
        const val emptyString = "You have not read any articles yet"

        fun newInstance(): ReadArticleListFragment {
            return ReadArticleListFragment()
        }
    }
}
