/*
 * Singleton that writes debug, verbose and warning messages under the FirebaseCrashlytics tag.
 * Each method first calls isLoggable with its Android priority: 3 for debug, 2 for verbose and 5
 * for warning. Warnings therefore always pass, while the lower levels depend on the tag's
 * configured level.
 */
package crashlytics.nativebridge;

import android.util.Log;

public final class CrashlyticsLogger {
    public static final CrashlyticsLogger INSTANCE;

    static {
        INSTANCE = new CrashlyticsLogger();
    }

    // INFO and higher priorities are always logged
    public final boolean isLoggable(int priority) {
        return 4 <= priority ? true : Log.isLoggable("FirebaseCrashlytics", priority);
    }

    public final void logDebug(String message) {
        // Debug output appears only when Log.isLoggable allows DEBUG for the tag.
        if(this.isLoggable(3)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
    }

    public final void logVerbose(String message) {
        if(this.isLoggable(2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
    }

    public final void logWarning(String message, Exception exception) {
        if(this.isLoggable(5)) {
            Log.w("FirebaseCrashlytics", message, exception);
        }
    }
}
