/*
 * Fires LiveShowAlarmBroadcastReceiver and BootCompleteBroadcastReceiver directly, then checks the
 * notification posted and the alarms scheduled through Robolectric's shadow AlarmManager. Each
 * show is named by a data URI "show/N", which the notification and alarm intents must carry.
 * Expected trigger times come from nextStart, which uses the app's own startOn over a map from day
 * of week to start hour in Chicago time.
 */
package com.telnenor.official.ui.notification

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri

import com.telnenor.official.ui.show.shows.Shows
import com.telnenor.official.ui.show.shows.startOn
import com.telnenor.official.util.Preferences

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class LiveShowAlarmBroadcastReceiverTest {

    /**
     * Taken from the shared application, whose alarm and notification services the receivers use.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

    private val weekdays = listOf(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY)

    /**
     * The next start, after now in Chicago, of a show that starts at [hours] (day of the week to
     * hour), as the shows' stated schedules give them.
     */
    private fun nextStart(hours: Map<Int, Int>): Long {
        // Chicago time matches the CST schedules given in the comments below.
        val now = Calendar.getInstance(TimeZone.getTimeZone("America/Chicago"))
        // Days 0 to 7 cover today again a week on. For a Sunday-only 16:00 show checked at 17:00
        // on Sunday, day 0 is already past and day 7 gives the next Sunday.
        return (0..7).mapNotNull { days ->
            val day = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, days) }
            // Keys are Calendar DAY_OF_WEEK constants; days without a start give null and are
            // dropped.
            hours[day.get(Calendar.DAY_OF_WEEK)]?.let { startOn(now, days, it) }
        }.first { it > now.timeInMillis }
    }

    @Test
    fun alarmPostsTheLiveNotificationAndRearms() {
        // Data "show/1" is the RealNews alarm, as the title assertions below show.
        LiveShowAlarmBroadcastReceiver().onReceive(app,
                Intent(app, LiveShowAlarmBroadcastReceiver::class.java).setData(Uri.parse("show/1")))

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(Shows.RealNews.title(), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("${Shows.RealNews.title()} just went live!",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // Tapping the notification carries the same show URI as the alarm.
        assertEquals("show/1", shadowOf(notification.contentIntent).savedIntents.last().dataString)

        // Firing rearms exactly one alarm, for the same show's next start.
        val alarm = alarms.scheduledAlarms.single()
        // Weekdays 8-11AM CST.
        assertEquals(nextStart(weekdays.associateWith { 8 }), alarm.triggerAtTime)
        assertEquals("show/1", shadowOf(alarm.operation).savedIntent.dataString)
    }

    @Test
    fun bootRearmsEachAlertThatIsOnAtItsShowsOwnNextStart() {
        // All three alerts on, so boot must arm one alarm per show.
        Preferences(app).apply { notifyAlexJonesLive = true; notifyRealNewsLive = true; notifyWarRoomLive = true }
        BootCompleteBroadcastReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))

        // Weekdays 11-3PM and Sundays 4-6PM CST; weekdays 8-11AM CST; weekdays 3-6PM CST.
        assertEquals(mapOf("show/0" to nextStart(weekdays.associateWith { 11 } + (Calendar.SUNDAY to 16)),
                "show/1" to nextStart(weekdays.associateWith { 8 }), "show/2" to nextStart(weekdays.associateWith { 15 })),
                alarms.scheduledAlarms.associate { shadowOf(it.operation).savedIntent.dataString to it.triggerAtTime })
    }
}
