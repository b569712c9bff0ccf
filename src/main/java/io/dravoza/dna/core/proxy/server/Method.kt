/*
 * The HTTP methods the proxy knows. lookup needs the exact upper-case name: "get" or null gives
 * null.
 */
package io.dravoza.dna.core.proxy.server

enum class Method {
    GET, PUT, POST, DELETE, HEAD, OPTIONS, TRACE, CONNECT, PATCH;

    companion object {
        fun lookup(method: String?): Method? = values().firstOrNull { it.name == method }
    }
}
