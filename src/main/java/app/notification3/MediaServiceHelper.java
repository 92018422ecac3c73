/*
 * Two static helpers: one wraps a service intent in a foreground-service PendingIntent, and the
 * other returns the platform sRGB ColorSpace.
 */
package app.notification3;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.ColorSpace;

import it.android.gedi.onepodcast.media.service.OneMediaSessionService;

public final class MediaServiceHelper {
    public static PendingIntent getServiceIntent(OneMediaSessionService context, Intent intent, int pendingIntentFlags) {
        // The request code is fixed at 0, so matching intents share one PendingIntent.
        return PendingIntent.getForegroundService(context, 0, intent, pendingIntentFlags);
    }

    public static ColorSpace srgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

}
