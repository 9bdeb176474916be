// Stand-in for ExoPlayer 2.x DefaultExtractorsFactory: getFlacExtractorConstructor and
// getMidiExtractorConstructor look up the optional FLAC and MIDI extension extractors, which this app does not ship.
package com.google.android.exoplayer2.extractor;

import java.lang.reflect.Constructor;

public final class DefaultExtractorsFactory {
    public static Constructor<? extends Extractor> getFlacExtractorConstructor() {
        return null;
    }

    public static Constructor<? extends Extractor> getMidiExtractorConstructor() {
        return null;
    }

    public static final class ExtensionLoader {
        public interface ConstructorSupplier {
            Constructor<? extends Extractor> getConstructor() throws Exception;
        }
    }
}
