/*
 * Produces retry delays: an endless sequence that grows by one random factor up to a cap, and a
 * finite sequence of equal delays.
 */
package io.dravoza.dna.core.http.circuitbreaker

import java.util.Random

import kotlin.math.min
import kotlin.sequences.Sequence
import kotlin.sequences.generateSequence
import kotlin.sequences.sequence

internal fun endlessSequence(minDelay: Long, maxDelay: Long, minFactor: Double, maxFactor: Double): Sequence<Long> {
    val factor = Random().nextDouble() % (maxFactor - minFactor) + minFactor
    // The factor is drawn once per sequence; minDelay 100, factor 1.5, maxDelay 400 gives 100,
    // 150, 225, 337, 400, 400 and so on.
    return generateSequence(minDelay) { min((it * factor).toLong(), maxDelay) }
}

fun countedSequence(maxRetryCount: Int, retryDelay: Long) = sequence {
    for (i in 0 until maxRetryCount) {
        yield(retryDelay)
    }
}
