package com.telnenor.official.ui.notification

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri

import com.telnenor.official.ui.show.shows.InfoWarShow
import com.telnenor.official.ui.show.shows.ShowScheduler
import com.telnenor.official.ui.show.shows.Shows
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

    private val app = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

    private fun nextShowTime(show: InfoWarShow) =
            ShowScheduler(Calendar.getInstance(TimeZone.getTimeZone(InfoWarShow.SHOW_TIME_ZONE))).getNextShowTime(show)

    @Test
    fun alarmPostsTheLiveNotificationAndRearms() {
        LiveShowAlarmBroadcastReceiver().onReceive(app,
                Intent(app, LiveShowAlarmBroadcastReceiver::class.java).setData(Uri.parse("show/1")))

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(Shows.RealNews.title(), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("${Shows.RealNews.title()} just went live!",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("show/1", shadowOf(notification.contentIntent).savedIntents.last().dataString)

        val alarm = alarms.scheduledAlarms.single()
        assertEquals(nextShowTime(Shows.RealNews), alarm.triggerAtTime)
        assertEquals("show/1", shadowOf(alarm.operation).savedIntent.dataString)
    }

    @Test
    fun bootRearmsOnlyTheAlertsThatAreOn() {
        Preferences(app).notifyWarRoomLive = true
        BootCompleteBroadcastReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))

        val alarm = alarms.scheduledAlarms.single()
        assertEquals(nextShowTime(Shows.WarRoom), alarm.triggerAtTime)
        assertEquals("show/2", shadowOf(alarm.operation).savedIntent.dataString)
    }
}
