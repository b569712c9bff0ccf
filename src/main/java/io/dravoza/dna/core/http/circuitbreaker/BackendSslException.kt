/*
 * Backend request failure for SSL problems, with its own default title and an optional
 * SSLException cause.
 */
package io.dravoza.dna.core.http.circuitbreaker

import javax.net.ssl.SSLException

class BackendSslException(
    title: String = "Unable to establish a connection with Dravoza backend due to SSL Issues",
    details: String? = null,
    e: SSLException? = null
) : BackendRequestException(title, details, e)
