// Stand-in for ExoPlayer's AudioRendererEventListener (2.6-era API): the stand-in player renders no audio, so it has no audio events to report.
package com.google.android.exoplayer2.audio;

/**
 * Declares no callbacks, unlike ExoPlayer's interface.
 */
public interface AudioRendererEventListener {
}
