// Stand-in for ExoPlayer 2.x NetworkTypeObserver: notifyInitialType is the initial-update lambda of register.
package com.google.android.exoplayer2.util;

public final class NetworkTypeObserver {
    public int networkType;

    public interface Listener {
        void onNetworkTypeChanged(int networkType);
    }

    public int getNetworkType() {
        return networkType;
    }

    public static void notifyInitialType(NetworkTypeObserver observer, Listener listener) {
        // Synchronous; ExoPlayer posts it on the main thread.
        listener.onNetworkTypeChanged(observer.getNetworkType());
    }
}
