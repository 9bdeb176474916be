// Stand-in for ExoPlayer 2.x TrackGroup (a type name only).
package com.google.android.exoplayer2.source;

public final class TrackGroup {
}
