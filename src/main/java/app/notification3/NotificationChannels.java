/*
 * Builds a notification channel with a fixed id, the given display name and importance 3.
 */
package app.notification3;

import android.app.NotificationChannel;

public final class NotificationChannels {
    public static NotificationChannel createFallbackChannel(String displayName) {
        return new NotificationChannel("fcm_fallback_notification_channel", displayName, 3);
    }

}
