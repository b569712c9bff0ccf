/*
 * Signals a response body that could not be accepted; it may carry a cause.
 */
package io.dravoza.dna.core.http.circuitbreaker

internal class InvalidResponseBodyException(
    title: String = "Invalid response body",
    message: String? = null,
    cause: Exception? = null
) : BackendRequestException(title, message, cause)
