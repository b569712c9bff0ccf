/*
 * Runs JavaScript calls through an interpreter that may be registered later. Fire-and-forget calls
 * made before register are queued and replayed in order on registration, and later ones go
 * straight to the interpreter. close drops the interpreter and the queue and turns off queuing, so
 * calls made afterwards are silently discarded. register, execute and close share the instance
 * lock, but executeString does not take it.
 */
package io.dravoza.dna.core.js

import io.dravoza.dna.core.context.bean.DnaBean

import java.util.ArrayDeque

@DnaBean
class CallExecutor : AutoCloseable {

    private var javaScriptInterpreter: JavaScriptInterpreter? = null
    private val callExecutionQueue = ArrayDeque<String>()
    private var enabled = true

    @Synchronized
    fun register(javaScriptInterpreter: JavaScriptInterpreter) {
        // Both register and execute hold the lock, so no call can be queued between the replay and
        // the assignment below.
        while (callExecutionQueue.isNotEmpty()) {
            val call = callExecutionQueue.poll()
            javaScriptInterpreter.interpretVoid(call)
        }
        callExecutionQueue.clear()
        this.javaScriptInterpreter = javaScriptInterpreter
    }

    fun buildAndExecute(builderAction: StringBuilder.() -> Unit) {
        StringBuilder()
            .apply(builderAction)
            .toString()
            .run { execute(this) }
    }

    /**
     * Unlike buildAndExecute, this call is never queued and returns null while no interpreter is
     * registered.
     */
    suspend inline fun buildAndExecuteString(builderAction: StringBuilder.() -> Unit): String? {
        return StringBuilder()
            .apply(builderAction)
            .toString()
            .run { executeString(this) }
    }

    @Synchronized
    fun execute(call: String) {
        // After close, enabled is false and the interpreter is null, so the else branch runs and
        // the call is dropped.
        if (enabled && javaScriptInterpreter == null) {
            callExecutionQueue.offer(call)
        } else {
            javaScriptInterpreter?.interpretVoid(call)
        }
    }

    suspend fun executeString(call: String): String? {
        return javaScriptInterpreter?.interpretString(call)
    }

    @Synchronized
    override fun close() {
        enabled = false
        this.javaScriptInterpreter = null
        this.callExecutionQueue.clear()
    }
}
