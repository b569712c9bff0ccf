/*
 * Shows saved articles in reverse of the view model's order, with save and share actions on;
 * tapping save removes the article from the saved set, and removeOnUnsave lets the base list drop
 * it.
 */
package com.telnenor.official.ui.you

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Transformations
import android.view.View

import com.telnenor.official.di.Injectable
import com.telnenor.official.model.Article
import com.telnenor.official.ui.common.ArticleController

class SavedArticleListFragment : UserArticleFragment(), Injectable, ArticleController {

    /**
     * A null list from saved() stays null; otherwise the copy is reversed and made mutable, and a
     * new mapped LiveData is built on each read.
     */
    override val liveArticleData: LiveData<MutableList<Article>> get() {
        return Transformations.map(viewModel.saved()) { list -> list?.reversed()?.toMutableList() }
    }

    override fun canSave(): Boolean {
        return true
    }

    override fun canShare(): Boolean {
        return true
    }

    override fun removeOnUnsave(): Boolean {
        return true
    }

    override fun onArticleSaveClick(view: View, article: Article, position: Int) {
        viewModel.removeSave(article)
    }

    override val emptyString: String
        get() = "No Saved Articles"

    companion object {
        const val emptyString = "No Saved Articles"

        fun newInstance(): SavedArticleListFragment {
            return SavedArticleListFragment()
        }
    }
}
