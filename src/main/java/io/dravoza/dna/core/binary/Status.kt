/*
 * Request lifecycle states, where only PENDING counts as pending.
 */
package io.dravoza.dna.core.binary

internal enum class Status {
    PENDING,
    COMPLETED,
    CANCELLED,
    OVERRIDDEN;

    fun isPending(): Boolean = this == PENDING

}
