// Stand-in for ExoPlayer 2.x DrmSessionManager.
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager {
    interface DrmSessionReference {
        void release();
    }
}
