/*
 * Holds one FirebaseAnalytics instance in a volatile static field, with a shared lock object for
 * callers that set it.
 */
package app.analytics4;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.jetbrains.annotations.NotNull;

public final class AnalyticsHolder {

    @NotNull
    public static final Object analyticsLock = new Object();

    public static volatile FirebaseAnalytics firebaseAnalytics;
}
