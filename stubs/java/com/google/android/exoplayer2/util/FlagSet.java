// Stand-in for ExoPlayer 2.x util.FlagSet.
package com.google.android.exoplayer2.util;

public final class FlagSet {
}
