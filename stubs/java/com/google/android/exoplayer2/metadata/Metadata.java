// Stand-in for ExoPlayer 2.x Metadata (a type name only).
package com.google.android.exoplayer2.metadata;

public final class Metadata {
}
