package io.dravoza.dna.core.proxy.server

import java.io.InputStream

/**
 * A request read by the local proxy; uri is the decoded path, headers have lower-case names.
 */
class ProxyRequest(
        val id: Int,
        val protocolVersion: String,
        val method: Method,
        val uri: String,
        val headers: Map<String, String>,
        val queryParameterString: String?,
        val inputStream: InputStream
) {
    /**
     * Used for logs. It shows the id, method, path and query, never the headers or body.
     */
    override fun toString() = "ProxyRequest(id=$id, $method $uri${queryParameterString?.let { "?$it" } ?: ""})"
}
