// Stand-in for ExoPlayer 2.x TrackSelectionParameters (a type name only).
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionParameters {
}
