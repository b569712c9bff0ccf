// Stand-in for ExoPlayer's MetadataOutput (2.6-era API): the stand-in player decodes nothing, so it has no metadata to report.
package com.google.android.exoplayer2.metadata;

/**
 * No onMetadata callback, unlike ExoPlayer's interface.
 */
public interface MetadataOutput {
}
