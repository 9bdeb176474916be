// Stand-in for ExoPlayer 2.x DrmSessionEventListener.
package com.google.android.exoplayer2.drm;

public interface DrmSessionEventListener {
    default void onDrmKeysLoaded() {
    }

    default void onDrmKeysRestored() {
    }

    default void onDrmKeysRemoved() {
    }

    class EventDispatcher {
        public final DrmSessionEventListener listener;

        public EventDispatcher(DrmSessionEventListener listener) {
            this.listener = listener;
        }

        public void drmKeysLoaded() {
            // Calls one listener directly; ExoPlayer posts to every registered listener's handler.
            listener.onDrmKeysLoaded();
        }

        public void drmKeysRestored() {
            listener.onDrmKeysRestored();
        }

        public void drmKeysRemoved() {
            listener.onDrmKeysRemoved();
        }
    }
}
