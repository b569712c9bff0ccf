/*
 * Abstract base for backend request failures; forwards a default title, details and cause to
 * DnaException.
 */
package io.dravoza.dna.core.http.circuitbreaker

import io.dravoza.dna.core.error.DnaException

abstract class BackendRequestException(
    title: String = "Impossible to contact Dravoza backend",
    details: String? = null,
    e: java.lang.Exception? = null
) : DnaException(title, details, e)
