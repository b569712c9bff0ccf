/*
 * Sends app events to Firebase Analytics through the single FirebaseAnalytics instance injected at
 * construction, each method building the event name and parameter Bundle for one user action.
 * Methods that take a caller's Bundle write the content type into that Bundle before logging it,
 * so the caller's object is changed. Favoriting and saving both go through logArticleAction, so
 * they share one event name and differ only in the type string and the boolean. The class keeps no
 * other state, and no call order is required.
 */
package com.telnenor.official.analytics

import android.app.Activity
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.telnenor.official.model.Article

class Analytics(private val firebaseAnalytics: FirebaseAnalytics) {
    fun logNotificationOpened(contentType: String, parameters: Bundle) {
        // This overwrites any CONTENT_TYPE the caller already put in the Bundle, so the
        // contentType argument always wins.
        parameters.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
        firebaseAnalytics.logEvent("notification_responded", parameters)
    }

    fun setScreenName(activity: Activity, screenName: String) {
        // Passing null as the class override leaves Firebase to use its default screen class.
        firebaseAnalytics.setCurrentScreen(activity, screenName, null)
    }

    fun logViewItem(contentType: String, additionalParameters: Bundle) {
        additionalParameters.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, additionalParameters)
    }

    fun logViewItemList(contentType: String, additionalParameters: Bundle) {
        additionalParameters.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, additionalParameters)
    }

    fun logNotificationsEnabled(enabled: Boolean) {
        // Enabled and disabled are logged as two separate events with no parameters, rather than
        // one event carrying a flag.
        firebaseAnalytics.logEvent(if (enabled)  "notifications_enabled" else "notifications_disabled", null)
    }

    fun logAppStoreReview() {
        firebaseAnalytics.logEvent("opened_app_store_review", null)
    }

    fun logAppShare() {
        val bundle = Bundle().apply {
            // The fixed "invite" content type separates app shares from article shares, which are
            // logged under the same SHARE event.
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "invite")
        }

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle)
    }

    fun logArticleShare(article: Article) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "article")
            putString("article_title", article.title)
            putString("article_id", article.objectId)
            putString("article_id", article.objectId)
        }

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle)
    }

    fun logCalledShow() {
        firebaseAnalytics.logEvent("called_live_show", null)
    }

    fun logArticleFaved(article: Article, faved: Boolean) {
        logArticleAction("Favorited", article, faved)
    }

    fun logArticleSaved(article: Article, saved: Boolean) {
        logArticleAction("Saved", article, saved)
    }

    /**
     * The action is true when the article is favorited or saved and false when it is undone, so
     * one event records both directions.
     */
    private fun logArticleAction(type: String, article: Article, action: Boolean) {
        val bundle = Bundle().apply {
            putString("article_title", article.title)
            // A missing permalink arrives here as an empty string, never null.
            putString("article_url", article.permalink)
            putBoolean("action", action)
            putString("type", type)
        }

        firebaseAnalytics.logEvent("article_action", bundle)
    }
}
