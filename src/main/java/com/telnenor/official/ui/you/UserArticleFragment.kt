/*
 * Base for the user's own article lists: it turns off faving, saving, sharing and featuring by
 * default, and subclasses override only the actions their list supports.
 */
package com.telnenor.official.ui.you

import android.view.View

import com.telnenor.official.model.Article
import com.telnenor.official.ui.common.BaseArticleListFragment

abstract class UserArticleFragment : BaseArticleListFragment() {
    override fun canFave(): Boolean {
        return false
    }

    override fun onArticleFaveClick(view: View, article: Article, position: Int) {
        return
    }

    override fun shouldFeature(article: Article): Boolean {
        return false
    }

    override fun canSave(): Boolean {
        return false
    }

    override fun canShare(): Boolean {
        return false
    }
}
