/*
 * Exception type for failed CDN requests, passing title, details and cause to DnaException.
 */
package io.dravoza.dna.core.http

import io.dravoza.dna.core.error.DnaException

class CdnRequestException(title: String, details: String? = null, e: Exception? = null): DnaException(title, details, e)
