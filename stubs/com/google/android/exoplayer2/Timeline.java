// Stand-in for ExoPlayer's Timeline (2.6-era API): a type of the listener's callbacks; the stand-in player has none to report.
package com.google.android.exoplayer2;

/**
 * Holds no windows or periods, unlike ExoPlayer's abstract Timeline.
 */
public final class Timeline {
    private Timeline() {
    }
}
