/*
 * Extends OptionalConfigBuilder with configure, taking a builder-receiver lambda that returns
 * DnaClient.
 */
package io.dravoza.dna.core

interface Configure : OptionalConfigBuilder {
    fun configure(init: OptionalConfigBuilder.() -> DnaClient): DnaClient
}
