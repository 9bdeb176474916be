// Stand-in for ExoPlayer 2.x CueGroup (a type name only).
package com.google.android.exoplayer2.text;

public final class CueGroup {
}
