// Stand-in for ExoPlayer 2.x AnalyticsListener.
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {
    final class EventTime {
    }
}
