// Stand-in for ExoPlayer's DefaultAllocator (2.6-era API): the stand-in player buffers no media, so it allocates nothing.
package com.google.android.exoplayer2.upstream;

public final class DefaultAllocator {
    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
    }
}
