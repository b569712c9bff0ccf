/*
 * Raw millisecond totals since the previous getSummary call, with no rounding.
 */
package io.dravoza.dna.core

data class QosSummary(val timeBuffering: Long,
                      val timePlaying: Long) {

    override fun toString(): String {
        return "QosSummary [timePlaying:${timePlaying} timeBuffering:${timeBuffering} ]"
    }

}
