// Stand-in for ExoPlayer 2.x AudioRendererEventListener: dispatchDecoderReleased is the decoder-released lambda.
package com.google.android.exoplayer2.audio;

public interface AudioRendererEventListener {
    default void onAudioDecoderReleased(String decoderName) {
    }

    final class EventDispatcher {
        public final AudioRendererEventListener listener;

        public EventDispatcher(AudioRendererEventListener listener) {
            this.listener = listener;
        }

        public static void dispatchDecoderReleased(EventDispatcher dispatcher, String decoderName) {
            // Calls synchronously here; ExoPlayer posts this to the dispatcher's handler.
            dispatcher.listener.onAudioDecoderReleased(decoderName);
        }
    }
}
