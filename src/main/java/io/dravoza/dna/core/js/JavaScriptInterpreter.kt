/*
 * Contract for running JavaScript text, either returning its string result or discarding it.
 */
package io.dravoza.dna.core.js

interface JavaScriptInterpreter : AutoCloseable {

    suspend fun interpretString(call: String): String?

    fun interpretVoid(call: String)
}
