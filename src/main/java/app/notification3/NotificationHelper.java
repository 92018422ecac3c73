/*
 * Builds a channel whose id is name and whose visible name is title, and queries a sticky
 * broadcast.
 */
package app.notification3;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class NotificationHelper {
    public static NotificationChannel createChannel(int importance, String name, String title) {
        return new NotificationChannel(name, title, importance);
    }

    public static Intent registerExportedReceiver(Context context, IntentFilter filter) {
        // A null receiver registers nothing; the call only returns the current sticky Intent
        // matching filter, or null.
        return context.registerReceiver(null, filter, 4);
    }
}
