// Stand-in for ExoPlayer 2.x Bundleable (the SDK code calls members the published jar lacks).
package com.google.android.exoplayer2;

import android.os.Bundle;

/**
 * This interface declares no toBundle(), which ExoPlayer's Bundleable requires of every
 * implementer.
 */
public interface Bundleable {
    interface Creator<T extends Bundleable> {
        T fromBundle(Bundle bundle);
    }
}
