// Stand-in for ExoPlayer 2.x VideoRendererEventListener: its dispatch methods are its event lambdas.
package com.google.android.exoplayer2.video;

public interface VideoRendererEventListener {
    default void onVideoSizeChanged(VideoSize videoSize) {
    }

    default void onVideoDecoderReleased(String decoderName) {
    }

    default void onVideoCodecError(Exception videoCodecError) {
    }

    /**
     * Each dispatch calls synchronously here; ExoPlayer posts events to the dispatcher's handler.
     */
    final class EventDispatcher {
        public final VideoRendererEventListener listener;

        public EventDispatcher(VideoRendererEventListener listener) {
            this.listener = listener;
        }

        public static void dispatchVideoSizeChanged(EventDispatcher d, VideoSize size) {
            d.listener.onVideoSizeChanged(size);
        }

        public static void dispatchDecoderReleased(EventDispatcher d, String decoderName) {
            d.listener.onVideoDecoderReleased(decoderName);
        }

        public static void dispatchCodecError(EventDispatcher d, Exception error) {
            d.listener.onVideoCodecError(error);
        }
    }
}
