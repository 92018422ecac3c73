/*
 * Builds the favorites channel with one string as both ID and name, at importance 3
 * (IMPORTANCE_DEFAULT). removeSound must run before the channel is registered.
 */
package app.di2;

import android.app.NotificationChannel;

public final class NotificationChannels {
    public static NotificationChannel createFavoriteChannel() {
        return new NotificationChannel("GARSATIX_FAVORITE_NOTIFICATION_CHANNEL", "GARSATIX_FAVORITE_NOTIFICATION_CHANNEL", 3);
    }

    public static void removeSound(NotificationChannel notificationChannel) {
        notificationChannel.setSound(null, null);
    }
}
