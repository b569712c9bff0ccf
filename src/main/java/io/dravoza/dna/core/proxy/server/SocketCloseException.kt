/*
 * SocketException subtype that keeps a message and an optional cause.
 */
package io.dravoza.dna.core.proxy.server

import java.net.SocketException

class SocketCloseException(
        message: String,
        override val cause: Throwable? = null
) : SocketException(message)
