// Stand-in for ExoPlayer 2.x AudioAttributes: fromBundle(Bundle) is its Bundleable creator.
package com.google.android.exoplayer2.audio;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

public final class AudioAttributes implements Bundleable {
    public final int contentType;
    public final int flags;
    public final int usage;

    public AudioAttributes(int contentType, int flags, int usage) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
    }

    /**
     * Reads only these three keys, while ExoPlayer's also restores the allowed capture policy.
     */
    public static AudioAttributes fromBundle(Bundle bundle) {
        return new AudioAttributes(bundle.getInt("0", 0), bundle.getInt("1", 0), bundle.getInt("2", 1));
    }
}
