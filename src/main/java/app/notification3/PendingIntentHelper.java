/*
 * Static helpers that wrap a notification intent for a media session service and set the color
 * space for bitmap decoding.
 */
package app.notification3;

import androidx.media3.session.MediaSessionService;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public final class PendingIntentHelper {
    public static PendingIntent foregroundServiceIntent(MediaSessionService context, int notificationId, Intent notification) {
        // notificationId doubles as the request code, so each id gets its own PendingIntent; the
        // flag constant is passed through as is.
        return PendingIntent.getForegroundService(context, notificationId, notification, 67108864);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }
}
