// Stand-in for ExoPlayer 2.x DefaultAnalyticsCollector: iterationFinished is its no-op iteration-finished lambda; the other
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

/**
 * ExoPlayer's own collector hands each event to the listener's matching callback, such as
 * onVideoSizeChanged, which these bodies never call.
 */
public class DefaultAnalyticsCollector {
    public static void iterationFinished(AnalyticsListener listener, FlagSet flags) {
    }

    public static void dispatchVideoSizeChanged(AnalyticsListener.EventTime t, VideoSize v, AnalyticsListener l) {
    }

    public static void dispatchAudioAttributesChanged(AnalyticsListener.EventTime t, AudioAttributes v, AnalyticsListener l) {
    }

    public static void dispatchPlaybackParametersChanged(AnalyticsListener.EventTime t, PlaybackParameters v, AnalyticsListener l) {
    }

    public static void dispatchCues(AnalyticsListener.EventTime t, CueGroup v, AnalyticsListener l) {
    }

    public static void dispatchAvailableCommandsChanged(AnalyticsListener.EventTime t, Player.Commands v, AnalyticsListener l) {
    }

    public static void dispatchTrackSelectionParametersChanged(AnalyticsListener.EventTime t, TrackSelectionParameters v, AnalyticsListener l) {
    }

    public static void dispatchCues(AnalyticsListener.EventTime t, List<?> v, AnalyticsListener l) {
    }

    public static void dispatchTracksChanged(AnalyticsListener.EventTime t, Tracks v, AnalyticsListener l) {
    }

    public static void dispatchDeviceInfoChanged(AnalyticsListener.EventTime t, DeviceInfo v, AnalyticsListener l) {
    }

    public static void dispatchMetadata(AnalyticsListener.EventTime t, Metadata v, AnalyticsListener l) {
    }

    public static void dispatchEvents(DefaultAnalyticsCollector c, Player player, AnalyticsListener l, FlagSet flags) {
    }
}
