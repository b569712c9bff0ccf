/*
 * Signals a response that arrived without the body it needed.
 */
package io.dravoza.dna.core.http.circuitbreaker

internal class MissingResponseBodyException(
    title: String = "Missing response body",
    message: String? = null
) : BackendRequestException(title, message)
