/*
 * DnaException subtype that passes a title, optional details and optional cause straight through.
 */
package io.dravoza.dna.core.proxy.server

import io.dravoza.dna.core.error.DnaException

class WebServerException(title: String, details: String? = null, cause: Exception? = null
) : DnaException(title, details,  cause)
