/*
 * Signals that the backend could not be contacted; it takes optional details and never a cause.
 */
package io.dravoza.dna.core.http.circuitbreaker

import io.dravoza.dna.core.error.DnaException

internal class RetryExhaustedException(
    title: String = "Impossible to contact Dravoza backend",
    details: String? = null
) : DnaException(title, details, null)
