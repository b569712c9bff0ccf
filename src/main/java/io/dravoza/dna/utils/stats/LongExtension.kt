/*
 * Repeats the receiver endlessly and serves as the fixed polling delay for the stats manager.
 */
package io.dravoza.dna.utils.stats

import kotlin.sequences.Sequence

fun Long.toFixSequence():Sequence<Long> {
    return generateSequence { this }
}
