/*
 * Internal DnaException subtype carrying a title, optional details and optional cause.
 */
package io.dravoza.dna.core.media

import io.dravoza.dna.core.error.DnaException

internal class QosModuleException(title: String, details: String? = null, cause: Exception? = null) : DnaException(title, details, cause)
