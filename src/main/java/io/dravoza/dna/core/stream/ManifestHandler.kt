/*
 * Sends manifest updates to script code by building a call string and running it through
 * CallExecutor in a coroutine. Both update methods launch in the injected context under one shared
 * SupervisorJob, so a failing call does not cancel the others. close cancels everything still
 * pending.
 */
package io.dravoza.dna.core.stream

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.CallExecutor
import io.dravoza.dna.core.utils.encodeAndAppend
import io.dravoza.dna.core.utils.encodeAndAppendWithComma

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import okhttp3.HttpUrl

@DnaBean
internal class ManifestHandler(private val context: CoroutineContext, private val callExecutor: CallExecutor) : AutoCloseable {

    /**
     * Parent of every launched update; a failed child does not cancel this job or its siblings.
     */
    private val supervisor = SupervisorJob()

    fun updateMainManifest(manifestUrl: HttpUrl, content: String) {
        // Returns at once and the call runs later, so this code does not guarantee that updates
        // from separate calls run in order.
        GlobalScope.launch(context + supervisor) {
            val callString = StringBuilder().apply {
                append("Panama.updateMainManifest(")
                encodeAndAppendWithComma(manifestUrl.toString())
                encodeAndAppend(content)
                append(");")
            }.toString()

            callExecutor.execute(callString)
        }
    }

    fun updatePlaylistManifest(manifestUrl: HttpUrl, content: String) {
        GlobalScope.launch(context + supervisor) {
            val callString = StringBuilder().apply {
                append("Panama.updatePlaylistManifest(")
                encodeAndAppendWithComma(manifestUrl.toString())
                encodeAndAppend(content)
                append(");")
            }.toString()

            callExecutor.execute(callString)
        }
    }

    override fun close() {
        // Once the supervisor is cancelled, later launches start already cancelled and never run,
        // so updates sent after close are dropped.
        supervisor.cancel()
    }
}
