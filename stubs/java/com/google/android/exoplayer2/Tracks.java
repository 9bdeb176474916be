// Stand-in for ExoPlayer 2.x Tracks (a type name only).
package com.google.android.exoplayer2;

public final class Tracks {
}
