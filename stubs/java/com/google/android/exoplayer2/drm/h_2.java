// Stand-in for ExoPlayer 2.x: the empty DrmSessionReference release lambda.
package com.google.android.exoplayer2.drm;

public final class h_2 {
    public static void a() {
    }
}
