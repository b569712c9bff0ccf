// Stand-in for ExoPlayer's MediaSourceEventListener (2.6-era API): the stand-in player reports its load through Player.EventListener alone.
package com.google.android.exoplayer2.source;

/**
 * Declares no load callbacks, unlike ExoPlayer's interface.
 */
public interface MediaSourceEventListener {
}
