// Stand-in for ExoPlayer 2.x DefaultExtractorsFactory: a and b look up the optional FLAC and MIDI
// extension extractors, which this app does not ship.
package com.google.android.exoplayer2.extractor;

import java.lang.reflect.Constructor;

public final class DefaultExtractorsFactory {
    public static Constructor<? extends Extractor> a() {
        return null;
    }

    public static Constructor<? extends Extractor> b() {
        return null;
    }

    public static final class ExtensionLoader {
        public interface ConstructorSupplier {
            Constructor<? extends Extractor> getConstructor() throws Exception;
        }
    }
}
