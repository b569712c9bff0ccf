/*
 * Sets and cancels one wake-up alarm per show. schedule asks ShowScheduler for the next start time
 * in epoch milliseconds and registers a broadcast to LiveShowAlarmBroadcastReceiver for that
 * moment. unschedule rebuilds the same PendingIntent so the alarm manager can match it and remove
 * it. The alarm fires once, so each later showing needs a new schedule call.
 */
package com.telnenor.official.ui.show.shows

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.format.DateFormat
import android.util.Log
import com.telnenor.official.ui.notification.LiveShowAlarmBroadcastReceiver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class ShowNotificationScheduler @Inject constructor(
        private val application: Application,
        private val scheduler: ShowScheduler) {

    private val alarmManager : AlarmManager by lazy {
        application.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    fun schedule(show: InfoWarShow) {
        val next = scheduler.getNextShowTime(show)
        // RTC_WAKEUP reads next as wall-clock time and wakes the device. Setting an alarm with an
        // equal PendingIntent replaces the earlier one, so repeat calls leave one alarm per show.
        alarmManager.set(AlarmManager.RTC_WAKEUP, next, alarmIntentForShow(show))
        logScheduledShow(show, next)
    }

    fun unschedule(show: InfoWarShow) {
        alarmManager.cancel(alarmIntentForShow(show))
        Log.d(LOG_TAG,"canceled notification for  ${show.title()} notification")
    }

    private fun alarmIntentForShow(show: InfoWarShow): PendingIntent {
        val intent = Intent(application, LiveShowAlarmBroadcastReceiver::class.java)
        // The data and the request code both come from the show, which keeps each show's
        // PendingIntent distinct. A show not listed in Shows gets "show/-1".
        intent.data = Uri.parse("show/${Shows.number(show)}")
        return PendingIntent.getBroadcast(application, requestCodeForShow(show), intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun requestCodeForShow(show: InfoWarShow): Int = show.javaClass.simpleName.hashCode()

    private fun logScheduledShow(show: InfoWarShow, showTime: Long) {
        val pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEEMMMMdyyyy HH mm ss")
        val formatter = SimpleDateFormat(pattern, Locale.getDefault())
        Log.d(LOG_TAG,"scheduling ${show.title()} notification ${formatter.format(Date(showTime))}")
    }

    companion object {
        private const val LOG_TAG = "ShowNotifScheduler"
    }
}
