// Stand-in for ExoPlayer 2.x PlaybackParameters (a type name only).
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
