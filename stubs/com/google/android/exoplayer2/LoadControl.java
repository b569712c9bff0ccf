// Stand-in for ExoPlayer's LoadControl (2.6-era API): the buffering policy a player is built with.
package com.google.android.exoplayer2;

/**
 * Empty here. ExoPlayer's LoadControl declares the methods its player consults while buffering.
 */
public interface LoadControl {
}
