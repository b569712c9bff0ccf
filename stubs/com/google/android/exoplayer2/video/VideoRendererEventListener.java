// Stand-in for ExoPlayer's VideoRendererEventListener (2.6-era API): the stand-in player renders no video, so it has no video events to report.
package com.google.android.exoplayer2.video;

/**
 * Declares no callbacks, unlike ExoPlayer's interface.
 */
public interface VideoRendererEventListener {
}
