// Stand-in for ExoPlayer 2.x DefaultAnalyticsCollector: g is its no-op iteration-finished lambda.
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.FlagSet;

public class DefaultAnalyticsCollector {
    public static void g(AnalyticsListener listener, FlagSet flags) {
    }
}
