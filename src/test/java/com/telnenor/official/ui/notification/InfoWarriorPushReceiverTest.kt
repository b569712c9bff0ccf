/*
 * Sends Parse push broadcasts carrying JSON in the "com.parse.Data" extra, idles the main looper,
 * and reads what the receiver posts from the shadow NotificationManager. The tests cover one
 * notification per article id, the push-off preference, and a large icon fetched from a local HTTP
 * server. They also cover relayed action pushes, silent content-available pushes, and opening a
 * push. Articles are created on the local backend and removed in finally blocks, and a random
 * suffix keeps texts and ids apart between runs.
 */
package com.telnenor.official.ui.notification

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper

import com.sun.net.httpserver.HttpServer
import com.telnenor.official.R
import com.telnenor.official.TestBackend
import com.telnenor.official.TestBackend.idleUntil
import com.telnenor.official.model.Article
import com.telnenor.official.ui.news.ArticleActivity
import com.telnenor.official.util.Preferences

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.UUID
import javax.imageio.ImageIO

/**
 * Parse pushes reach InfoWarriorPushReceiver as the manifest registers it; the notifications it
 * posts are read from the NotificationManager.
 */
@RunWith(RobolectricTestRunner::class)
class InfoWarriorPushReceiverTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val suffix = UUID.randomUUID().toString()

    /**
     * setPackage limits the broadcast to this app, and idling the looper lets the registered
     * receiver run before the caller checks the results.
     */
    private fun send(action: String, data: JSONObject) {
        app.sendBroadcast(Intent(action).setPackage(app.packageName).putExtra("com.parse.Data", data.toString()))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns the body text of every posted notification, in the manager's order.
     */
    private fun texts() = shadowOf(manager).allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }

    @Test
    fun articlePushPostsItsAlertOncePerArticle() {
        val articleId = TestBackend.create("Article", """{"title":"Push story $suffix"}""")
        try {
            val push = JSONObject().put("alert", "Breaking $suffix").put("article_id", articleId)
            send("com.parse.push.intent.RECEIVE", push)
            idleUntil { shadowOf(manager).allNotifications.isNotEmpty() }
            val notification = shadowOf(manager).allNotifications.single()
            assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
            assertEquals("Breaking $suffix", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
            // The id is recorded in Preferences; resending the same push below must not add a
            // second notification.
            assertTrue(articleId in Preferences(app).recentPushNotificationArticleIds)

            send("com.parse.push.intent.RECEIVE", push)
            assertEquals(1, shadowOf(manager).allNotifications.size)
        } finally {
            TestBackend.delete("Article", articleId)
        }
    }

    @Test
    fun pushesOffPostNothingAndTheImageShowsWhenItLoads() {
        // With pushes off nothing is posted; the ids here need not exist on the backend.
        Preferences(app).pushNotifications = false
        send("com.parse.push.intent.RECEIVE", JSONObject().put("alert", "Off $suffix").put("article_id", "off$suffix"))
        assertTrue(shadowOf(manager).allNotifications.isEmpty())

        Preferences(app).pushNotifications = true
        send("com.parse.push.intent.RECEIVE", JSONObject().put("alert", "No image $suffix")
                .put("article_id", "missing$suffix").put("image_url", "http://localhost:8089/missing-$suffix.png"))
        idleUntil { texts() == listOf("No image $suffix") }
        assertNull(shadowOf(manager).allNotifications.single().getLargeIcon())

        // A 4x4 PNG is encoded in memory to serve as the image.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        // Port 0 lets the system choose a free port, which is read back through
        // server.address.port.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.use { out -> out.write(png) } }
        server.start()
        try {
            send("com.parse.push.intent.RECEIVE", JSONObject().put("alert", "Image $suffix")
                    .put("article_id", "img$suffix").put("image_url", "http://localhost:${server.address.port}/$suffix.png"))
            // Two notifications: the earlier one without an image, plus this one.
            idleUntil { texts().size == 2 }
            assertNotNull(shadowOf(manager).allNotifications.single { it.extras.getCharSequence(Notification.EXTRA_TEXT) == "Image $suffix" }.getLargeIcon())
        } finally {
            // A delay of 0 stops the server at once, even if an assertion failed.
            server.stop(0)
        }
    }

    @Test
    fun actionPushIsRelayedAndContentAvailablePushIsSilent() {
        send("com.parse.push.intent.RECEIVE", JSONObject().put("action", "com.telnenor.official.TEST_$suffix"))
        // A push with "action" is rebroadcast under that action.
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "com.telnenor.official.TEST_$suffix" })

        send("com.parse.push.intent.RECEIVE", JSONObject().put("content-available", 1).put("parse-class", "Article"))
        // A content-available push for an Article class posts no notification.
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }

    @Test
    fun openedPushIsLoggedAndOpensItsArticle() {
        val articleId = TestBackend.create("Article", """{"title":"Opened story $suffix"}""")
        try {
            // The log is cleared so only this open's analytics entries are matched.
            ShadowLog.clear()
            send("com.parse.push.intent.OPEN", JSONObject().put("alert", "Open $suffix").put("article_id", articleId))
            assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any {
                it.msg.contains("notification_responded") && it.msg.contains(articleId) })

            var opened: Intent? = null
            idleUntil {
                // Each poll drains the queued started intents until an ArticleActivity one
                // appears, skipping others. The sequence stops at the first null.
                generateSequence { shadowOf(app).nextStartedActivity }
                        .firstOrNull { it.component?.className == ArticleActivity::class.java.name }?.let { opened = it }
                opened != null
            }
            assertEquals(articleId, opened!!.getParcelableExtra<Article>("article")!!.objectId)
        } finally {
            TestBackend.delete("Article", articleId)
        }
    }
}
