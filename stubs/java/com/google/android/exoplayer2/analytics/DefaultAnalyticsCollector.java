// Stand-in for ExoPlayer 2.x DefaultAnalyticsCollector: g is its no-op iteration-finished lambda; the other
// statics are its event-dispatch bodies, no-ops here.
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

public class DefaultAnalyticsCollector {
    public static void g(AnalyticsListener listener, FlagSet flags) {
    }

    public static void M(AnalyticsListener.EventTime t, VideoSize v, AnalyticsListener l) {
    }

    public static void z(AnalyticsListener.EventTime t, AudioAttributes v, AnalyticsListener l) {
    }

    public static void Z(AnalyticsListener.EventTime t, PlaybackParameters v, AnalyticsListener l) {
    }

    public static void c0(AnalyticsListener.EventTime t, CueGroup v, AnalyticsListener l) {
    }

    public static void D(AnalyticsListener.EventTime t, Player.Commands v, AnalyticsListener l) {
    }

    public static void n(AnalyticsListener.EventTime t, TrackSelectionParameters v, AnalyticsListener l) {
    }

    public static void g0(AnalyticsListener.EventTime t, List<?> v, AnalyticsListener l) {
    }

    public static void T(AnalyticsListener.EventTime t, Tracks v, AnalyticsListener l) {
    }

    public static void F(AnalyticsListener.EventTime t, DeviceInfo v, AnalyticsListener l) {
    }

    public static void X(AnalyticsListener.EventTime t, Metadata v, AnalyticsListener l) {
    }

    public static void W(DefaultAnalyticsCollector c, Player player, AnalyticsListener l, FlagSet flags) {
    }
}
