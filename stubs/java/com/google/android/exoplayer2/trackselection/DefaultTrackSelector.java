// Stand-in for ExoPlayer 2.x DefaultTrackSelector: its track-info factory and the video and text factory bodies (no tracks).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;

import java.util.Collections;
import java.util.List;

public class DefaultTrackSelector {
    public static class Parameters extends TrackSelectionParameters {
    }

    public static final class TrackInfo {
        public interface Factory<T> {
            List<T> create(int rendererIndex, TrackGroup trackGroup, int[] formatSupports);
        }
    }

    /**
     * Both return empty lists here; ExoPlayer builds one info per track in the group.
     */
    public static List<?> videoTrackInfos(Parameters parameters, int[] mixedMimeTypeSupports, int rendererIndex, TrackGroup group, int[] support) {
        return Collections.emptyList();
    }

    public static List<?> textTrackInfos(Parameters parameters, String language, int rendererIndex, TrackGroup group, int[] support) {
        return Collections.emptyList();
    }
}
