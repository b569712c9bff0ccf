/*
 * Drives ShowService directly and acts on notification 99 the way the system would. Each
 * PendingIntent is unwrapped to its saved Intent and passed to onStartCommand. The test checks
 * that the first action toggles between pause and play, and that the content intent opens
 * ShowActivity for the show that plays. It also checks that the delete intent stops playback and
 * removes the notification. The service is bound as ShowService's component so that the opened
 * screen reaches this same instance, and it is destroyed at the end.
 */
package com.telnenor.official.ui.show

import android.app.NotificationManager
import android.content.ComponentName
import android.os.Looper
import android.widget.CompoundButton
import android.widget.TextView

import com.telnenor.official.R
import com.telnenor.official.ui.show.shows.Shows
import com.telnenor.official.util.Preferences

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShowPlayerNotificationTest {

    @Test
    fun actionsReachTheServiceAndTheNotificationOpensThePlayingShowsScreen() {
        val app = RuntimeEnvironment.getApplication()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val service = Robolectric.buildService(ShowService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(app, ShowService::class.java), service.onBind(null))
        // setShow followed by resume makes the service play Real News and post notification 99.
        service.setShow(Shows.RealNews)
        service.resume()

        // The notification is read again after each action, because the first action's title
        // changes after every toggle.
        var notification = notifications.getNotification(99)
        assertEquals("Real News", notification.extras.getCharSequence("android.title").toString())
        assertEquals("pause", notification.actions[0].title)
        // Start ids 1, 2 and 3 differ, as they would for separate starts from the system.
        service.onStartCommand(shadowOf(notification.actions[0].actionIntent).savedIntent, 0, 1)
        assertFalse(service.player.playWhenReady)

        notification = notifications.getNotification(99)
        assertEquals("play", notification.actions[0].title)
        service.onStartCommand(shadowOf(notification.actions[0].actionIntent).savedIntent, 0, 2)
        assertTrue(service.player.playWhenReady)

        // The notification names no show: it opens the screen of the show that plays, which goes on.
        Preferences(app).notifyRealNewsLive = true
        // The last saved intent is the one that the content PendingIntent would start.
        val open = shadowOf(notification.contentIntent).savedIntents.last()
        assertNull(open.data)
        val screen = Robolectric.buildActivity(ShowActivity::class.java, open).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Real News With Mark Ellis", screen.findViewById<TextView>(R.id.show_title).text)
        assertEquals("Weekdays 8-11AM CST", screen.findViewById<TextView>(R.id.show_schedule).text)
        // The switch is checked because the Real News alert was enabled before the screen opened.
        assertTrue(screen.findViewById<CompoundButton>(R.id.show_alert_switch).isChecked)
        assertTrue(service.player.playWhenReady)
        assertEquals("Real News", notifications.getNotification(99).extras.getCharSequence("android.title").toString())

        // The delete intent is the one sent when the notification is dismissed; it must pause
        // playback and remove notification 99.
        service.onStartCommand(shadowOf(notification.deleteIntent).savedIntent, 0, 3)
        assertFalse(service.player.playWhenReady)
        assertNull(notifications.getNotification(99))
        service.onDestroy()
    }
}
