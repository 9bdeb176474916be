// Stand-in for ExoPlayer 2.x Player (a type name only).
package com.google.android.exoplayer2;

public interface Player {
    final class Commands {
    }
}
