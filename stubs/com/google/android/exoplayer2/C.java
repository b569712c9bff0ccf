// Stand-in for ExoPlayer's constants (2.6-era API): the ones the app and the other stand-ins use.
package com.google.android.exoplayer2;

public final class C {
    public static final int LENGTH_UNSET = -1;

    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;

    private C() {
    }
}
