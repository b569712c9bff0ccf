/*
 * Exposes the player's playback time and loaded time ranges; looper returns null unless
 * overridden.
 */
package io.dravoza.dna.core

import android.os.Looper

interface PlayerInteractor {
    fun playbackTime(): Long
    fun loadedTimeRanges(): List<TimeRange>
    fun looper(): Looper? = null
}
