/*
 * Opens NotificationSettingsActivity the way the system's app notification settings would, by
 * resolving the notification-preferences intent, and checks its rows against Preferences. Row 0 is
 * the general push switch, and the rows after it follow Shows.all. Toggling a show's switch writes
 * its preference and schedules or cancels that show's "show/N" alarm.
 */
package com.telnenor.official.ui.notification

import android.app.AlarmManager
import android.app.Notification
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.widget.Switch
import android.widget.TextView

import com.telnenor.official.R
import com.telnenor.official.ui.show.shows.Shows
import com.telnenor.official.util.Preferences

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

import java.time.Duration

/**
 * The tall screen lets every row be laid out, so the RecyclerView's children cover the whole list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class NotificationSettingsActivityTest {

    @Test
    fun rowsShowThePreferencesAndAShowsSwitchSchedulesItsAlarm() {
        val app = RuntimeEnvironment.getApplication()
        val preferences = Preferences(app)
        preferences.pushNotifications = false
        preferences.notifyRealNewsLive = true
        // Android's notification settings for the app open the activity that takes this intent.
        val settings = Intent(Intent.ACTION_MAIN).addCategory(Notification.INTENT_CATEGORY_NOTIFICATION_PREFERENCES)
                .setPackage(app.packageName)
        // resolveActivity returns null if no activity in the manifest takes this intent.
        val found = app.packageManager.resolveActivity(settings, 0)!!.activityInfo
        assertEquals(NotificationSettingsActivity::class.java.name, found.name)
        val activity = Robolectric.buildActivity(NotificationSettingsActivity::class.java,
                settings.setClassName(found.packageName, found.name)).setup().get()
        // The list lays out only after the looper runs, so the test idles before reading children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val list = activity.findViewById<RecyclerView>(R.id.notification_settings_recycler)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf(app.getString(R.string.push_notifications)) + Shows.all.map { it.title() },
                rows.map { it.findViewById<TextView>(R.id.category_text).text.toString() })
        // Push is off, and only row 2 is on, the show whose preference was set true above.
        assertEquals(listOf(false, false, true, false), rows.map { it.findViewById<Switch>(R.id.category_switch).isChecked })

        rows[0].findViewById<Switch>(R.id.category_switch).performClick()
        assertTrue(preferences.pushNotifications)

        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Row 3 is the show whose alarm is tagged "show/2".
        val warRoom = rows[3].findViewById<Switch>(R.id.category_switch)
        warRoom.performClick()
        assertTrue(preferences.notifyWarRoomLive)
        assertEquals("show/2", shadowOf(alarms.scheduledAlarms.single().operation).savedIntent.dataString)
        warRoom.performClick()
        assertFalse(preferences.notifyWarRoomLive)
        // Setting a preference directly, as above, scheduled nothing, so turning this switch off
        // leaves no alarm at all.
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }
}
