/*
 * Static helpers that each make one platform call on the object passed in: enabling channel
 * vibration, registering a receiver, enabling StrictMode unbuffered-IO detection and setting
 * lockscreen visibility.
 */
package app.notification3;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.IntentFilter;
import android.os.StrictMode;

import android.content.BroadcastReceiver;

public final class ChannelSettings {
    public static void enableChannelVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static void registerBroadcastReceiver(Context context, BroadcastReceiver receiver, IntentFilter filters) {
        // Passes flag value 4 unchanged and discards the Intent that registerReceiver returns.
        context.registerReceiver(receiver, filters, 4);
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static void setLockscreenHidden(NotificationChannel channel) {
        channel.setLockscreenVisibility(0);
    }
}
