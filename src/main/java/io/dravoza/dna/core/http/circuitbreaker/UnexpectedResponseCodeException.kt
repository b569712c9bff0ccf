/*
 * Signals an HTTP status code the caller did not expect from the backend.
 */
package io.dravoza.dna.core.http.circuitbreaker

internal class UnexpectedResponseCodeException(
    title: String = "Dravoza backend responded with an unexpected http code",
    message: String? = null
) : BackendRequestException(title, message)
