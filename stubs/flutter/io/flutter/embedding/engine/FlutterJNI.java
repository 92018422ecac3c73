// Stand-in for the Flutter embedding (io.flutter.embedding.engine.FlutterJNI), which no registry serves
// here. Written from engine/EngineHolder.java and flutter/registry/HeaderDecodedListener.java. There is
// no Flutter engine in this build, so nothing is attached and image headers go nowhere.
package io.flutter.embedding.engine;

import android.graphics.ImageDecoder;

import androidx.annotation.NonNull;

public class FlutterJNI {
    public FlutterJNI() {
    }

    /** Kept by the project's engine holder beside its FlutterJNI. */
    public static class Factory {
        public Factory() {
        }
    }

    /**
     * The header-decoded callback of the engine's image decoding, under the shrunk name its caller
     * uses. Without an engine there is no native image to size, so the decoder is left as it is.
     */
    public static void a(long imageGeneratorAddress, @NonNull ImageDecoder decoder,
            @NonNull ImageDecoder.ImageInfo info, @NonNull ImageDecoder.Source source) {
    }
}
