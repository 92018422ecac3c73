/*
 * Forwards each header-decoded callback from the platform ImageDecoder to FlutterJNI.a, together
 * with the native pointer given at construction.
 */
package flutter.registry;

import android.graphics.ImageDecoder;

import io.flutter.embedding.engine.FlutterJNI;

public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    public HeaderDecodedListener(long nativePtr) {
        this.nativePtr = nativePtr;
    }
    public final long nativePtr;

    public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        FlutterJNI.a(this.nativePtr, decoder, info, source);
    }
}
