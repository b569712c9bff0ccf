/*
 * Opens the system share chooser for an article, sending its title as the subject and its
 * permalink as the plain-text body.
 */
package com.telnenor.official.util

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat

import com.telnenor.official.R
import com.telnenor.official.model.Article

class ArticleUtil {

    companion object {
        fun shareArticle(context: Context, article: Article) {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, article.title)
            sendIntent.putExtra(Intent.EXTRA_TEXT, article.permalink)
            sendIntent.type = "text/plain"
            // No activity options are passed, and the chooser title comes from the share_with
            // string resource.
            ContextCompat.startActivity(context, Intent.createChooser(sendIntent, context.resources.getText(R.string.share_with)), null)
        }
    }
}
