package io.dravoza.dna.core.utils

/**
 * Headers the proxy does not pass on: Host names the local proxy, and Accept-Encoding is left to
 * OkHttp, which then unzips the body itself.
 */
object HttpHeaderValidator {
    /**
     * Names are compared ignoring case, so "host" and "HOST" are dropped as well.
     */
    fun isNotHost(name: String) = !name.equals("Host", true)

    fun isNotAcceptEncoding(name: String) = !name.equals("Accept-Encoding", true)
}
