/*
 * Turns a live-show alarm into a notification. The show number is taken from the last path segment
 * of the intent's data URI, and the injected scheduler is called for that show. The notification
 * opens ShowActivity with the same URI on top of MainActivity. From Android O it first registers
 * the parse_push channel, and the small icon comes from the notification icon meta-data, falling
 * back to the app icon.
 */
package com.telnenor.official.ui.notification

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.NotificationCompat

import com.telnenor.official.MainActivity
import com.telnenor.official.ui.show.ShowActivity
import com.telnenor.official.ui.show.shows.ShowNotificationScheduler
import com.telnenor.official.ui.show.shows.Shows

import dagger.android.AndroidInjection

import java.util.Locale

import javax.inject.Inject

/**
 * Manifest meta-data key read for the small icon; a missing or zero value falls back to the app
 * icon.
 */
private const val NOTIFICATION_ICON = "com.parse.push.notification_icon"

private const val PUSH_CHANNEL_ID = "parse_push"
private const val PUSH_CHANNEL_NAME = "Push notifications"

class LiveShowAlarmBroadcastReceiver : BroadcastReceiver() {
  @Inject lateinit var showNotificationScheduler: ShowNotificationScheduler

  override fun onReceive(context: Context, intent: Intent) {
    AndroidInjection.inject(this, context)
    // Both the data URI and its last segment are required, and the segment must be an integer: a
    // last segment of 3 gives Shows.forNumber(3), while a non-numeric one throws
    // NumberFormatException.
    val data = intent.data!!
    val showId = data.lastPathSegment!!
    val show = Shows.forNumber(showId.toInt())
    val notificationId = System.currentTimeMillis().toInt()

    // Scheduling runs before the notification is built, so a failure while posting does not skip
    // it.
    showNotificationScheduler.schedule(show)

    val notification: NotificationCompat.Builder

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val channel = createChannel()
      val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      // Creating the channel again on each alarm is allowed; Android keeps the user's settings for
      // an existing channel id.
      notificationManager.createNotificationChannel(channel)
      notification = NotificationCompat.Builder(context, channel.id)
    } else {
      notification = NotificationCompat.Builder(context)
    }

    val alert = show.title() + " just went live!"
    val ticker = String.format(Locale.getDefault(), "%s", alert)

    val showIntent = Intent(context, ShowActivity::class.java)
    // ShowActivity gets the alarm's own URI plus a notification flag set to true.
    showIntent.data = intent.data
    showIntent.putExtra("notification", true)

    // MainActivity sits under ShowActivity in the back stack, so Back from the show lands on the
    // main screen.
    val stackBuilder = TaskStackBuilder.create(context)
    stackBuilder.addNextIntent(Intent(context, MainActivity::class.java))
    stackBuilder.addNextIntent(showIntent)
    // Using the notification id as request code gives each alarm its own PendingIntent rather than
    // updating a previous one.
    val pendingPushOpen = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT)

    notification.setContentTitle(show.title())
        .setContentText(alert)
        .setTicker(ticker)
        .setSmallIcon(getSmallIconId(context))
        .setContentIntent(pendingPushOpen)
        .setAutoCancel(true)
        .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
        .setDefaults(Notification.DEFAULT_ALL)

    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    manager.notify(notificationId, notification.build())
  }

  @TargetApi(Build.VERSION_CODES.O)
  private fun createChannel(): NotificationChannel {
    return NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME,
        NotificationManager.IMPORTANCE_DEFAULT)
  }

  private fun getSmallIconId(context: Context): Int {
    val ai = getApplicationMetadata(context)
    // Bundle.getInt returns 0 for a missing key, so absent meta-data and a zero value both lead to
    // the app icon.
    val iconId = if (ai != null) ai.getInt(NOTIFICATION_ICON) else 0
    return if (iconId == 0) getIconId(context) else iconId
  }

  private fun getApplicationMetadata(context: Context): Bundle? {
    val ai = getApplicationInfo(context, PackageManager.GET_META_DATA)
    return ai?.metaData
  }

  /**
   * Returns null when the package manager cannot find this package.
   */
  private fun getApplicationInfo(context: Context, flags: Int): ApplicationInfo? {
    try {
      return context.packageManager.getApplicationInfo(context.packageName, flags)
    } catch (e: PackageManager.NameNotFoundException) {
    }

    return null
  }

  private fun getIconId(context: Context): Int {
    return context.applicationInfo.icon
  }
}
