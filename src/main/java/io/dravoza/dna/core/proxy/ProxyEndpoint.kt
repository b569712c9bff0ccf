/*
 * A handler that claims URLs through accept and may answer a proxy request with null.
 */
package io.dravoza.dna.core.proxy

import io.dravoza.dna.core.proxy.server.ProxyRequest
import io.dravoza.dna.core.proxy.server.ProxyResponse

interface ProxyEndpoint {
    suspend fun execute(proxyRequest: ProxyRequest): ProxyResponse?
    fun accept(url: String): Boolean
}
