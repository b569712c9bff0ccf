/*
 * Builds and posts the ongoing player notification for a show, with a single play or pause action
 * that matches the playing state. Every notification uses id 99, so a new one replaces the last,
 * and hideNotification removes it. The action and delete intents go to ShowService, while a tap
 * opens ShowActivity over a MainActivity back stack. On Android O and later, each build first
 * registers the low-importance channel.
 */
package com.telnenor.official.ui.show

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.NotificationCompat
import android.support.v4.app.TaskStackBuilder

import com.telnenor.official.MainActivity
import com.telnenor.official.R

class ShowPlayerNotification constructor(private val context: Context) {
    val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun showNotification(shortTitle: String, isPlaying : Boolean) {
        val notification = buildNotification(shortTitle, isPlaying)
        // The fixed id means repeated calls update one notification instead of stacking new ones.
        nm.notify(99, notification)
    }

    fun hideNotification() = nm.cancel(99)

    fun buildNotification(title: String, isPlaying: Boolean): Notification? {
        val notificationBuilder = when {
            // Registering an existing channel id again on each build does not create a second
            // channel.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> { // Android O and later require a notification channel
                val channel = createChannel()
                nm.createNotificationChannel(channel)
                NotificationCompat.Builder(context, channel.id)
            }
            else -> {
                // Builders before Android O take no channel.
                NotificationCompat.Builder(context)
            }
        }

        addPlayPauseAction(notificationBuilder, isPlaying)
        // MainActivity's parent stack goes first and ShowActivity on top, so Back from
        // ShowActivity returns to MainActivity.
        val taskStackBuilder = TaskStackBuilder.create(context)
        taskStackBuilder.addNextIntentWithParentStack(Intent(context, MainActivity::class.java))
        taskStackBuilder.addNextIntent(Intent(context, ShowActivity::class.java))

        return notificationBuilder.setSmallIcon(getSmallIconId(context))
                .setContentTitle(title)
                .setContentText("Now Playing")
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setDeleteIntent(getPendingIntentForAction(Intent(ShowService.ACTION_CANCEL, Uri.EMPTY, context, ShowService::class.java)))
                .setContentIntent(taskStackBuilder.getPendingIntent(99, PendingIntent.FLAG_UPDATE_CURRENT))
                .setStyle(android.support.v4.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0))
                .build()
    }

    /**
     * A playing state offers pause, which sends ACTION_PAUSE, and a stopped state offers play,
     * which sends ACTION_PLAY.
     */
    private fun addPlayPauseAction(builder: NotificationCompat.Builder, playing: Boolean) {
        val label: String
        val icon: Int
        val intent: Intent
        if (playing) {
            label = "pause"
            icon = R.drawable.ic_pause_black_24dp
            intent = Intent(ShowService.ACTION_PAUSE, Uri.EMPTY, context, ShowService::class.java)
        } else {
            label = "play"
            icon = R.drawable.ic_play_arrow_black_24dp
            intent = Intent(ShowService.ACTION_PLAY, Uri.EMPTY, context, ShowService::class.java)
        }
        builder.addAction(NotificationCompat.Action.Builder(icon, label, getPendingIntentForAction(intent)).build())
    }

    private fun getPendingIntentForAction(intent: Intent) : PendingIntent {
        // All service intents share request code 99 and flags 0, and they stay separate pending
        // intents only because their actions differ.
        return PendingIntent.getService(context, 99, intent, 0)
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createChannel() : NotificationChannel {
        // IMPORTANCE_LOW posts without sound.
        return NotificationChannel("infowarrior_push", "Player notification", NotificationManager.IMPORTANCE_LOW)
    }

    /**
     * Takes the icon from the manifest meta-data key, and falls back to the app icon when the key
     * is missing or holds 0.
     */
    private fun getSmallIconId(context: Context): Int {
        val appInfo = getApplicationMetadata(context)
        var smallIconId = appInfo?.getInt("com.parse.push.notification_icon") ?: 0
        if (smallIconId == 0) {
            smallIconId = getIconId(context)
        }
        return smallIconId
    }

    private fun getApplicationMetadata(context: Context): Bundle? {
        val appInfo = getApplicationInfo(context, PackageManager.GET_META_DATA)
        return appInfo?.metaData
    }

    /**
     * Returns null instead of throwing when the package lookup fails, and the caller then falls
     * back to the app icon.
     */
    private fun getApplicationInfo(context: Context, flags: Int): ApplicationInfo? {
        try {
            val pm = context.packageManager
            return pm.getApplicationInfo(context.packageName, flags)
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }
    }

    private fun getIconId(context: Context): Int {
        return context.applicationInfo.icon
    }
}
