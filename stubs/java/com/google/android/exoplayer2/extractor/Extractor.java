// Stand-in for ExoPlayer 2.x Extractor.
package com.google.android.exoplayer2.extractor;

public interface Extractor {
}
