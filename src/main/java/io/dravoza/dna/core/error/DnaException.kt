/*
 * An exception whose message is the title, with optional details text and an optional cause.
 */
package io.dravoza.dna.core.error

open class DnaException(title: String, val details: String? = null, e: Exception? = null) : Exception(title, e)
