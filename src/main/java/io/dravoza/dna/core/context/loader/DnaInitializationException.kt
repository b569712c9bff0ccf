/*
 * Wraps non-activation errors raised while loading, adding a summary message and details.
 */
package io.dravoza.dna.core.context.loader

import io.dravoza.dna.core.error.DnaException

class DnaInitializationException(message: String, details: String, exception: Exception) : DnaException(message, details, exception)
