/*
 * Hosts a hidden WebView that loads an inline HTML page, which pulls panama.js from the app assets
 * and calls Panama.createService with the given JSON config, then runs JavaScript calls inside
 * that page. The constructor only posts the WebView setup to the main looper, so the WebView
 * reference stays null until that runnable has run. Calls made before then, or after close, find
 * no WebView. As the WebView's client, the class sets LOADING when the page starts, registers
 * itself with the call executor and starts the media watcher once the page has finished, and
 * reports load errors.
 */
package io.dravoza.dna.core.js

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import io.dravoza.dna.core.State
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.context.state.StateManager
import io.dravoza.dna.core.error.ErrorAggregator
import io.dravoza.dna.core.media.MediaWatcher
import io.dravoza.dna.core.utils.encodeAndAppend

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import okhttp3.internal.Util

import org.json.JSONObject

@DnaBean
internal class WebViewJavaScriptInterpreter(
    private val callExecutor: CallExecutor,
    private val mediaWatcher: MediaWatcher,
    private val stateManager: StateManager,
    private val errorAggregator: ErrorAggregator,
    context: Context,
    panamaInteractors: List<PanamaInteractor>,
    panamaConfig: JSONObject
) : WebViewClient(), JavaScriptInterpreter {

    private val mainJob = Job()

    /**
     * Written and cleared on the main thread but read from any caller, hence atomic; it is null
     * before setup and after close.
     */
    internal val webViewReference: AtomicReference<WebView?> = AtomicReference<WebView?>()

    /**
     * All WebView work is posted through this main-looper handler, because the WebView is created
     * on and driven from the main thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    init {
        handler.post {
            val webView = WebView(context)
            webView.settings.javaScriptEnabled = true
            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            webView.settings.setAppCachePath(DNA_JS_BASE)
            // Routing the client to this instance makes the page callbacks below fire for this
            // WebView.
            webView.webViewClient = this

            for (panamaInteractor in panamaInteractors) {
                // Each interactor is visible to page scripts under the name it returns from
                // name().
                webView.addJavascriptInterface(panamaInteractor, panamaInteractor.name())
            }

            // The inline script body becomes Panama.createService(config); with the serialized
            // config passed through encodeAndAppend.
            val pageContentBuilder = StringBuilder()
                    .append("Panama.createService(")
                    .encodeAndAppend(panamaConfig.toString())
                    .append(");")

            // The base URL is the asset folder, the same location the page's script tag loads
            // panama.js from.
            webView.loadDataWithBaseURL(
                DNA_JS_BASE,
                "$DNA_JS_HTML$pageContentBuilder$DNA_JS_HTML_FOOT",
                ENCODING_TEXT_HTML,
                ENCODING,
                null)

            // The WebView is published only after the page load has been started, so any earlier
            // call sees null.
            webViewReference.set(webView)
        }
    }

    override fun interpretVoid(call: String) {
        handler.post {
            try {
                webViewReference.get()?.evaluateJavascript(
                    call,
                    null //we don't need the return value from a void call
                )
            } catch (e: Exception) {
                errorAggregator.error(e)
            }
        }
    }

    override suspend fun interpretString(call: String): String? {
        // The callback fires on the main thread while this coroutine suspends without blocking it,
        // so the wait is bounded to one second; a missing WebView or lost callback yields null
        // after the timeout.
        val done = CompletableDeferred<Unit>()
        val resultReference = AtomicReference<String?>()
        try {
            withContext(Dispatchers.Main) {
                webViewReference.get()?.evaluateJavascript(
                    call,
                    ValueCallback<String> { result ->
                        if (result != null && result != "null") {
                            // The literal "null" result is treated as no value, and compareAndSet
                            // keeps only the first real result.
                            resultReference.compareAndSet(null, result)
                        }
                        // Completing wakes the waiter, also when the callback runs before it
                        // waits.
                        done.complete(Unit)
                    })
            }
            // On timeout this yields null and is ignored, so the method falls through to read
            // whatever result arrived.
            withTimeoutOrNull(1000) { done.await() } // this should never do more than 1 sec.
        } catch (e: InterruptedException) {
            // interrupted: return whatever has been received so far
        }

        return resultReference.get()
    }

    override fun close() {
        mainJob.cancelChildren()
        mainJob.cancel()
        // getAndSet(null) means a second close finds nothing, so destroy runs at most once.
        handler.post {
            webViewReference.getAndSet(null)?.destroy()
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        stateManager.updateState(State.LOADING)
    }

    override fun onPageFinished(webView: WebView, url: String) {
        // Registration happens only once the page, and with it the Panama service, has finished
        // loading.
        callExecutor.register(this)
        mediaWatcher.start()
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // Only a failure during loading changes the state, while every error is still passed to
        // the aggregator.
        if (stateManager.currentState == State.LOADING) {
            stateManager.updateState(State.LOADING_FAILED)
        }
        errorAggregator.error(Exception("[JS] DNA error: code [$errorCode], description [[$description]], $failingUrl"))
    }

    companion object {
        private const val ENCODING_TEXT_HTML = "text/html"
        private val ENCODING: String = Util.UTF_8.name()
        private const val DNA_JS_BASE = "file:///android_asset/"
        private const val DNA_JS_HTML = "<html><head><title>Peer Engine</title><script src=\"${DNA_JS_BASE}panama.js\" type=\"text/javascript\"></script><script>"
        private const val DNA_JS_HTML_FOOT = "</script></head></html>"
    }
}
