package com.telnenor.official

import android.os.Looper
import com.parse.ParseException
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Rows on the local Parse backend (backend/start.sh), written and read through its REST API with the
 * master key, and a wait on the main looper while the app's calls run on other threads.
 */
object TestBackend {

    /** Creates a row of [className] from [json]; returns its objectId. */
    fun create(className: String, json: String): String =
            JSONObject(request("POST", "classes/$className", json)).getString("objectId")

    fun delete(className: String, objectId: String) {
        request("DELETE", "classes/$className/$objectId")
    }

    /** The rows of [className] that match the JSON [where], as the REST API answers them. */
    fun find(className: String, where: String = "{}"): List<JSONObject> {
        // The where JSON is URL-encoded because it holds braces and quotes.
        val results = JSONObject(request("GET", "classes/$className?where=" +
                java.net.URLEncoder.encode(where, "UTF-8"))).getJSONArray("results")
        return (0 until results.length()).map { results.getJSONObject(it) }
    }

    /** Lets clients do every class-level operation on [className] but [forbidden]; all of them for null. */
    fun permit(className: String, forbidden: String? = null) {
        // An operation mapped to {} is granted to no client. {"*":true} grants it to every client.
        val permissions = listOf("find", "get", "count", "create", "update", "delete", "addField")
                .joinToString(",") { "\"$it\":" + if (it == forbidden) "{}" else "{\"*\":true}" }
        request("PUT", "schemas/$className", "{\"classLevelPermissions\":{$permissions}}")
    }

    /** How many refusals of an operation by the server Crashlytics has been given since the log was cleared. */
    fun refusals(): Int = ShadowLog.getLogsForTag("Crashlytics")
            .count { (it.throwable as? ParseException)?.code == ParseException.OPERATION_FORBIDDEN }

    /** A Parse Date value for [date]. */
    fun date(date: Date = Date()): String {
        // Formatted in UTC so the literal Z suffix is true. Locale.US keeps the digits ASCII.
        val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)
        return """{"__type":"Date","iso":"$iso"}"""
    }

    fun request(method: String, path: String, body: String? = null): String {
        // Every call goes to the local server on port 1337 with the master key header, so
        // class-level permissions set by permit do not limit these calls.
        val connection = URL("http://localhost:1337/parse/$path").openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("X-Parse-Application-Id", "telnenor-local")
        connection.setRequestProperty("X-Parse-Master-Key", "telnenor-local-master-key")
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        // Any other status, such as a missing row, fails the test before the body is read.
        assertTrue(connection.responseCode in 200..201)
        return connection.inputStream.reader().readText()
    }

    /** Runs the main looper until [condition] holds; the backend answers on other threads. */
    fun idleUntil(condition: () -> Boolean) {
        // After 20 seconds the final check fails with a message instead of returning silently.
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        assertTrue("condition not met in time", condition())
    }
}
