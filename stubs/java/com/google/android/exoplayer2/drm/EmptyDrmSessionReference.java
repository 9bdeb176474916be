// Stand-in for ExoPlayer 2.x: the empty DrmSessionReference release lambda.
package com.google.android.exoplayer2.drm;

public final class EmptyDrmSessionReference {
    public static void release() {
    }
}
