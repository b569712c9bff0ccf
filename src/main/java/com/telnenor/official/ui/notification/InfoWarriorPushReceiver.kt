/*
 * Handles Parse push broadcasts by reading the JSON in the com.parse.Data extra. Received pushes
 * are gated by the injected preferences. A push may forward its extras under a custom action. One
 * with an article id is checked against a small stored set of recent ids, prefetched, and turned
 * into a notification whose open and delete broadcasts carry the push extras back within this app.
 * Pushes flagged content-available for Article refresh the newest article from the network, and
 * opens are logged to analytics before the article screen is launched.
 */
package com.telnenor.official.ui.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.NotificationCompat
import android.util.Log

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.crashlytics.android.Crashlytics
import com.telnenor.official.analytics.Analytics
import com.telnenor.official.model.Article
import com.telnenor.official.ui.common.GlideApp
import com.telnenor.official.ui.news.ArticleActivity
import com.telnenor.official.util.Preferences
import com.parse.ParsePushBroadcastReceiver
import com.parse.ParseQuery

import dagger.android.AndroidInjection

import java.util.ArrayList
import java.util.HashSet
import java.util.Locale
import java.util.Random

import javax.inject.Inject

import org.json.JSONException
import org.json.JSONObject

/**
 * Parse push receiver. It drops pushes when the user has them turned off, skips repeated article
 * pushes, and posts its own notification, with the image at image_url when it loads.
 */
class InfoWarriorPushReceiver : ParsePushBroadcastReceiver() {

  companion object {
    val TAG = InfoWarriorPushReceiver::class.java.simpleName
    const val PARSE_CLASS_KEY = "parse-class"
    const val IMAGE_URL_KEY = "image_url"
    const val ALERT_KEY = "alert"
    const val ARTICLE_ID_KEY = "article_id"
    const val CONTENT_AVAILABLE_KEY = "content-available"
    /**
     * Cap on recent article ids kept for duplicate checks; the trim runs only when more than this
     * many are stored, so the set can reach 11.
     */
    const val PUSH_IDS_MAX = 10
  }

  /**
   * Set by AndroidInjection in onReceive; being lateinit, reading it before then throws.
   */
  @Inject lateinit var preferences: Preferences
  @Inject lateinit var analytics: Analytics

  override fun onReceive(context: Context?, intent: Intent?) {
    // Injection must run before super.onReceive, which dispatches to onPushReceive and onPushOpen,
    // and both read the injected fields.
    AndroidInjection.inject(this, context)
    super.onReceive(context, intent)
  }

  override fun onPushOpen(context: Context, intent: Intent) {
    super.onPushOpen(context, intent)

    val pushData = JSONObject(intent.getStringExtra("com.parse.Data"))
    // optString with a null default yields null when article_id is absent, so the open is still
    // logged with a null id but no article is launched.
    val articleId = pushData.optString(ARTICLE_ID_KEY, null)

    val params = Bundle()
    params.putString(ARTICLE_ID_KEY, articleId)
    analytics.logNotificationOpened("article", params)

    if (articleId != null) {
      ArticleActivity.launch(context, articleId)
    }
  }

  override fun onPushReceive(context: Context, intent: Intent) {
    // A turned-off push returns before anything is logged, parsed, forwarded or notified.
    if (!preferences.pushNotifications) {     // Should be first check
      return
    }

    val pushDataString = intent.getStringExtra("com.parse.Data")
    if (pushDataString == null) {
      Crashlytics.log("Can not get push data from intent.")
      Log.e(TAG, "Can not get push data from intent.")
      return
    }
    Log.d(TAG, "Received push data: $pushDataString")

    // A parse failure leaves pushData null and processing goes on: the action forward is skipped
    // and the push ends in the "without com.parse.Data" log below.
    var pushData: JSONObject? = null
    try {
      pushData = JSONObject(pushDataString)
    } catch (e: JSONException) {
      Crashlytics.logException(e)
      Log.e(TAG, "Unexpected JSONException when receiving push data: ", e)
    }

    doParseNotificationLogic(pushData, intent, context)

    if (pushData != null) {
      val articleId = pushData.optString(ARTICLE_ID_KEY, null)

      if (articleId != null) {
        // A repeated article id returns here, which also skips the content-available refresh
        // further down.
        if (guardForDuplicatePushError(articleId)) {
          Crashlytics.log("duplicate article push with id: $articleId")
          return
        }

        // Fetch the article in the background
        val articleQuery = ParseQuery.getQuery(Article::class.java)
        // No callback reads the result; CACHE_ELSE_NETWORK answers from Parse's query cache when
        // it holds the article and goes to the network otherwise.
        articleQuery.setCachePolicy(ParseQuery.CachePolicy.CACHE_ELSE_NETWORK)
        articleQuery.getInBackground(articleId)
        // Only pushes with a new article id get a notification; super.onPushReceive is not called,
        // so other pushes show nothing from this method.
        sendNotification(context, intent, pushData)
      }

      // Only the key's presence is tested, so any value, even "false" or "0", triggers the
      // refresh.
      val contentAvailable = pushData.optString(CONTENT_AVAILABLE_KEY, null)
      if (contentAvailable != null) {
        val parseClass = pushData.optString(PARSE_CLASS_KEY, null)
        Log.d(TAG, "Content available for $parseClass class")

        if (parseClass == "Article") {
          val articleQuery = ParseQuery.getQuery(Article::class.java)
          articleQuery.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY)
          // NETWORK_ONLY with newest-updatedAt-first ordering fetches the most recently changed
          // Article without using the cache.
          articleQuery.orderByDescending("updatedAt")
          articleQuery.getFirstInBackground()
        }
      }
    } else {
      Crashlytics.log("Received push without com.parse.Data")
    }
  }

  /**
   * Returns true for an id already seen; otherwise records the id and returns false, so checking
   * and recording happen in one call.
   */
  private fun guardForDuplicatePushError(articleId: String): Boolean {
    if (preferences.recentPushNotificationArticleIds.contains(articleId)) {
      return true
    }
    val ids = ArrayList(preferences.recentPushNotificationArticleIds)
    // With 11 stored ids the copy drops its first element before adding, staying at 11; with 10
    // nothing is dropped and the set grows to 11.
    if (ids.size > PUSH_IDS_MAX) {
      ids.removeAt(0)
    }
    ids.add(articleId)
    // A HashSet keeps no order, so the next call's removeAt(0) takes whichever id this set
    // iterates first.
    preferences.recentPushNotificationArticleIds = HashSet(ids)
    return false
  }

  private fun sendNotification(context: Context, intent: Intent, pushData: JSONObject?) {
    val extras = intent.extras

    // Random request codes for the open and delete broadcasts
    val random = Random()
    // Separate random request codes keep these PendingIntents apart from those of earlier
    // notifications, so FLAG_UPDATE_CURRENT does not overwrite an older notification's extras.
    val openRequestCode = random.nextInt()
    val deleteRequestCode = random.nextInt()

    /**
     * Schedule a broadcast when the notification is opened.
     */
    val pushOpen = Intent(ParsePushBroadcastReceiver.ACTION_PUSH_OPEN)
    // The full push extras, including com.parse.Data, ride along, because onPushOpen parses that
    // extra again.
    pushOpen.putExtras(extras)
    // Setting the package limits the broadcast to this app.
    pushOpen.`package` = context.packageName
    val pendingPushOpen = PendingIntent.getBroadcast(
        context, openRequestCode, pushOpen, PendingIntent.FLAG_UPDATE_CURRENT
    )

    /**
     * Schedule a broadcast when the notification is deleted.
     */
    val pushDelete = Intent(ParsePushBroadcastReceiver.ACTION_PUSH_DELETE)
    pushDelete.putExtras(extras)
    pushDelete.`package` = context.packageName
    val pendingPushDelete = PendingIntent.getBroadcast(
        context, deleteRequestCode, pushDelete, PendingIntent.FLAG_UPDATE_CURRENT
    )

    /**
     * Create the notification.
     */
    val notification: NotificationCompat.Builder

    // Channels exist only from Android O; older versions build without a channel id.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val notificationChannel = getNotificationChannel(context, intent)
      createNotificationChannel(context, notificationChannel)
      notification = NotificationCompat.Builder(context, notificationChannel.id)
    } else {
      notification = NotificationCompat.Builder(context)
    }

    // The app label is used only when the alert key is missing; a null pushData leaves alert null.
    val alert = pushData?.optString(ALERT_KEY, getDisplayName(context))
    val ticker = String.format(Locale.getDefault(), "%s", alert)
    val imageUrl = pushData?.optString(IMAGE_URL_KEY, null)

    notification.setContentTitle(getDisplayName(context))
        .setContentText(alert)
        .setTicker(ticker)
        .setSmallIcon(getSmallIconId(context, intent))
        .setContentIntent(pendingPushOpen)
        .setDeleteIntent(pendingPushDelete)
        .setAutoCancel(true)
        .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
        .setDefaults(Notification.DEFAULT_ALL)

    // Truncating the millisecond clock to Int gives each notification its own id, so one posted at
    // a different millisecond does not replace an earlier one.
    val notificationId = System.currentTimeMillis().toInt()
    // Posted once the bitmap has loaded, or without it when there is none or it fails to load.
    GlideApp.with(context).asBitmap().load(imageUrl).into(object : SimpleTarget<Bitmap>() {
      // notify runs only inside these callbacks, so nothing is shown until Glide reports success
      // or failure.
      override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        notification.setLargeIcon(resource)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(notificationId, notification.build())
      }

      override fun onLoadFailed(errorDrawable: Drawable?) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(notificationId, notification.build())
      }
    })
  }

  /**
   * Scan the json response to determine if any Android-app specific
   * actions are needed and handle them adequately
   *
   * @param pushData contains the parsed JSON from the intent
   * @param intent    the notification intent passed to us by Parse
   */
  private fun doParseNotificationLogic(pushData: JSONObject?, intent: Intent, context: Context) {
    // A push's optional action names a broadcast to forward; none is sent when pushData is null or
    // lacks the action key.
    val action: String? = pushData?.optString("action", null)
    if (action != null) {
      val extras = intent.extras
      val broadcastIntent = Intent()
      // The push intent must carry extras; without them a NullPointerException is thrown out of
      // the receiver.
      broadcastIntent.putExtras(extras ?: throw NullPointerException())
      broadcastIntent.action = action
      // The package is set so only this app's receivers get the forwarded action.
      broadcastIntent.`package` = context.packageName
      context.sendBroadcast(broadcastIntent)
    }
  }

  // Application label, used as the default alert text
  fun getDisplayName(context: Context): String {
    // Also used as the notification title; looked up through the package manager on every call.
    val applicationInfo = context.applicationInfo
    return context.packageManager.getApplicationLabel(applicationInfo).toString()
  }
}
