/*
 * Error type MediaWatcher reports when a gathering pass from the player fails.
 */
package io.dravoza.dna.core.media

import io.dravoza.dna.core.error.DnaException

class MediaWatcherException(title: String, details: String? = null, cause: Exception? = null) : DnaException(title, details, cause)
