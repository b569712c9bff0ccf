// Stand-in for ExoPlayer's TrackGroupArray (2.6-era API): a type of the listener's callbacks; the stand-in player selects no tracks.
package com.google.android.exoplayer2.source;

/**
 * No track groups, unlike ExoPlayer's.
 */
public final class TrackGroupArray {
    private TrackGroupArray() {
    }
}
