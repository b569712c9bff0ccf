// Stand-in for ExoPlayer's DefaultTrackSelector (2.6-era API): the stand-in player decodes no tracks, so there is nothing to select.
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector {
    /**
     * The factory is ignored here.
     */
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
