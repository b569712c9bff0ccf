/*
 * Contract for handling a proxy request in a coroutine, which may return null instead of a
 * response.
 */
package io.dravoza.dna.core.proxy.server

internal interface SessionHandler {

    suspend fun processRequest(request: ProxyRequest): ProxyResponse?

}
