/*
 * Holds two Boolean flags: content activation and whether the usage quota is reached.
 */
package io.dravoza.dna.core.context.loader

data class BackendCounts(
    val contentActivated: Boolean,
    val usageQuotaReached: Boolean
)
