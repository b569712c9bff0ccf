package io.dravoza.dna.core.media

import io.dravoza.dna.core.TimeRange
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.CallExecutor
import io.dravoza.dna.core.utils.appendWithComma
import io.dravoza.dna.core.utils.encodeAndAppend
import io.dravoza.dna.core.utils.encodeAndAppendWithComma

@DnaBean
class MediaElementHandler(private val callExecutor: CallExecutor) {
  //
  //  Default value representing no time range.
  //
  private val defaultTimeRange = StringBuilder().encodeAndAppendWithComma(TimeRange(0, 0)).toString()

  /**
   * Updates the js-core's knowledge of the [bufferedTimeRanges], and
   * [playbackTime] in order to compute P2P connections.
   *
   *  - If [bufferedTimeRanges] is empty, a default empty time range is sent to the js-core.
   *  - If there is only one time range, the time range is sent as is.
   *  - If there is more than one time range, every range is sent as a comma separated argument.
   */
  fun updateMediaElement(playbackTime: Long, bufferedTimeRanges: List<TimeRange>) {
    // A playbackTime of 12500 gives "Panama.updateMediaElement(12.5," followed by the ranges and
    // ");".
    callExecutor.execute(buildString {
        // Open function call.
        append("Panama.updateMediaElement(")

        // Append playback time in seconds.
        appendWithComma(playbackTime / 1000.0)

        // Exactly one comma separates the ranges, and none trails the last one.
        when (bufferedTimeRanges.size) {
          // In case there is no range remaining, send a default time range.
          0 -> append(defaultTimeRange)
          // In case of a single time range, send it simply as is.
          1 -> encodeAndAppend(bufferedTimeRanges.first())
          // In other cases, send every range.
          else -> {
            // Every range adds a trailing comma, and only the last one is removed below.
            bufferedTimeRanges.forEach { encodeAndAppendWithComma(it) }
            // Remove the extra comma added previously.
            deleteCharAt(length - 1)
          }
        }

        // Close function call.
        append(");")
    })
  }
}
