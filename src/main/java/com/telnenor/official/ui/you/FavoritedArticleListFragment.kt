/*
 * Shows the user's favorited articles in reverse of the order the view model returns, with fave
 * and share actions enabled; tapping the fave control removes the article from favorites, and
 * removeOnUnfave tells the base list to drop it.
 */
package com.telnenor.official.ui.you

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Transformations
import android.view.View

import com.telnenor.official.di.Injectable
import com.telnenor.official.model.Article
import com.telnenor.official.ui.common.ArticleController

class FavoritedArticleListFragment : UserArticleFragment(), Injectable, ArticleController {

    /**
     * Each read builds a new mapped LiveData; a null source list maps to null, otherwise to a
     * reversed mutable copy.
     */
    override val liveArticleData: LiveData<MutableList<Article>> get() {
        return Transformations.map(viewModel.favorited()) { list -> list?.reversed()?.toMutableList() }
    }

    override fun canFave(): Boolean {
        return true
    }

    override fun canShare(): Boolean {
        return true
    }

    override fun removeOnUnfave(): Boolean {
        return true
    }

    override fun onArticleFaveClick(view: View, article: Article, position: Int) {
        viewModel.removeFavorite(article)
    }

    override val emptyString: String
        get() = "No Liked articles"

    companion object {
        const val emptyString = "No Liked articles"

        fun newInstance(): FavoritedArticleListFragment {
            return FavoritedArticleListFragment()
        }
    }
}
