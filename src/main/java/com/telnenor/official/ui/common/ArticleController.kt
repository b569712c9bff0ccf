/*
 * Contract between article views and their host. The query methods decide, per article or per
 * screen, which state and buttons to show. The click callbacks pass user actions back along with
 * the clicked view and list position.
 */
package com.telnenor.official.ui.common

import android.view.View

import com.telnenor.official.model.Article

interface ArticleController {
    fun isFaved(article: Article): Boolean
    fun isSaved(article: Article): Boolean
    fun shouldFeature(article: Article): Boolean
    fun removeOnUnfave(): Boolean
    fun removeOnUnsave(): Boolean
    fun canShare(): Boolean
    fun canFave(): Boolean
    fun canSave(): Boolean
    fun onArticleFaveClick(view: View, article: Article, position: Int)
    fun onArticleSaveClick(view: View, article: Article, position: Int)
    fun onArticleShareClick(article: Article)
    fun onArticleClick(article: Article)
}
