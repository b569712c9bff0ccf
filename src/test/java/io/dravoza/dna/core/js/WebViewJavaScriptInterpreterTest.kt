/*
 * Runs interpretString from a coroutine on the main thread under Robolectric and answers the
 * script through the shadow WebView's recorded callback. The main looper is idled by hand between
 * steps, so each posted piece of work runs at a known point. The test expects the caller to
 * receive the script's value exactly as delivered.
 */
package io.dravoza.dna.core.js

import android.os.Looper.getMainLooper
import io.dravoza.dna.core.PlayerInteractor
import io.dravoza.dna.core.TimeRange
import io.dravoza.dna.core.context.state.StateManager
import io.dravoza.dna.core.error.ErrorAggregator
import io.dravoza.dna.core.media.MediaElementHandler
import io.dravoza.dna.core.media.MediaWatcher
import io.dravoza.dna.core.media.PlayerWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class WebViewJavaScriptInterpreterTest {

    @Test
    fun callerOnTheMainThreadGetsTheScriptResult() {
        val callExecutor = CallExecutor()
        val player = object : PlayerInteractor {
            override fun playbackTime() = 0L
            override fun loadedTimeRanges() = emptyList<TimeRange>()
        }
        val interpreter = WebViewJavaScriptInterpreter(callExecutor,
                MediaWatcher(EmptyCoroutineContext, MediaElementHandler(callExecutor), PlayerWrapper(player), 1000),
                StateManager {}, ErrorAggregator(), RuntimeEnvironment.getApplication(), emptyList(), JSONObject())
        // Runs whatever the constructor posted to the main looper before any script is sent.
        shadowOf(getMainLooper()).idle()

        // A non-null sentinel, so a missing result and a null result fail differently.
        var result: String? = "none yet"
        // The coroutine suspends inside interpretString until the WebView callback fires.
        GlobalScope.launch(Dispatchers.Main) { result = interpreter.interpretString("Panama.answer();") }
        shadowOf(getMainLooper()).idle()
        // Robolectric's shadow keeps the callback from the last evaluateJavascript call. The value
        // is passed as the WebView would deliver it, as a JSON-quoted string.
        shadowOf(interpreter.webViewReference.get()).lastEvaluatedJavascriptCallback.onReceiveValue("\"42\"")
        shadowOf(getMainLooper()).idle()

        // The quotes are kept, so the result is the raw callback value.
        assertEquals("\"42\"", result)
        interpreter.close()
        // Lets any work that close() posted run before the test ends.
        shadowOf(getMainLooper()).idle()
    }
}
