/*
 * Tracks the app's foreground and background transitions through one shared instance and keeps the
 * launch-session bookkeeping in AppLaunchMeasurementManager's static fields. register stores the
 * context and posts TaskRunnable task 0 to the main looper, and that task sets registered once it
 * succeeds. The methods tagged ON_START and ON_RESUME lead to appInForegroundState, which picks a
 * session branch from the stored FgStartTime, FgEndTime and isCrashed values. The methods tagged
 * ON_STOP and ON_PAUSE lead to appInBackgroundState, which records the end time. resumedFlag and
 * pausedFlag stop a following resume or stop from repeating work that start or pause has just
 * done.
 */
package app.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import util.StringUtils;

import java.util.ArrayList;

public final class AppStateObserver implements androidx.lifecycle.z_2 {
    public static final AppStateObserver INSTANCE;
    /**
     * Starts true in the static block and is set false by task 0 when its call throws, which keeps
     * registered false.
     */
    public boolean enabled;
    public Context appContext;
    /**
     * Set only in task 0's finally block, so register posts another attempt on each call until
     * that task has succeeded.
     */
    public boolean registered;
    /**
     * Holds 0 (the int default) until the first foreground pass sets it to 1, so a background
     * event that arrives first is only logged.
     */
    public int foregroundState;
    /**
     * Set by appInForegroundState so that the ON_RESUME that follows ON_START does not run the
     * foreground logic a second time.
     */
    public boolean resumedFlag;
    /**
     * Set after appInPause has already done the background work, so the ON_STOP that follows skips
     * it.
     */
    public boolean pausedFlag;

    /**
     * Registration happens later on the main looper, not inside this call, so registered is still
     * false when this method returns.
     */
    public final void register(Context context) {
        if (!registered) {
            appContext = context;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post((Runnable) (new TaskRunnable(this, 0)));
        }
    }

    @androidx.lifecycle.M_2(androidx.lifecycle.t_2.a_2.ON_STOP)
    public void appInBackgroundState() {
        // Skipped right after appInPause, which has already run this work; the flags are still
        // cleared at the end.
        if (!pausedFlag) {
            if (appContext == null) {
                Logger3.log('W', "App is in background, auto detected by AppSDK. But appInBackground() call is not processed, as the application context object is invalid.");
            } else {
                if (foregroundState != 0) {
                    Logger3.log('I', "App is in background, auto detected by AppSDK");
                    Context context = appContext;
                    Logger3.log('D', "App going to background");
                    int state = AppLaunchMeasurementManager.appState;
                    // Only a state of -1 or 1 moves to background (0); a state already at 0 is
                    // logged and left as it is.
                    if (state != -1 && state != 1) {
                        Logger3.log('W', "appInBackground() should not be called while it's already in background");
                    } else {
                        AppLaunchMeasurementManager.appState = 0;
                        try {
                            AppLaunchMeasurementManager.onAppBackground();
                            if (context != null) {
                                AppLaunchMeasurementManager.appContext = context.getApplicationContext();
                                long uptimeMillis = SystemClock.uptimeMillis();
                                if (AppLaunchMeasurementManager.store == null) {
                                    AppLaunchMeasurementManager.store = SharedPrefsStore.getInstance(AppLaunchMeasurementManager.appContext);
                                }
                                boolean sdkDisabled = AppLaunchMeasurementManager.store.getBoolean("SDK_DISABLED");
                                // The end time is saved only when a foreground start time is
                                // stored and the SDK is not disabled, so a session that never
                                // started writes nothing.
                                if (AppLaunchMeasurementManager.store.getLong("FgStartTime", -1L) != -1L && !sdkDisabled) {
                                    AppLaunchMeasurementManager.saveSessionTime(uptimeMillis, false, false);
                                }
                            } else {
                                Logger3.log('W', "AppLaunchMeasurementManager :: appInBackground :: Invalid context object passed");
                            }
                        } catch (Exception e) {
                            Logger3.log('E', StringUtils.appendException(e,
                                    new StringBuilder("AppLaunchMeasurementManager :: appInBackground:: Exception occurred")));
                        }
                    }
                    // Reset even when the manager state check failed, so the next background event
                    // is logged as redundant.
                    foregroundState = 0;
                } else {
                    Logger3.log('I', "appInBackground() should not be called while it's already in background");
                }
            }
        }

        // Both flags are cleared so that the next lifecycle event is handled from a clean state.
        resumedFlag = false;
        pausedFlag = false;
    }

    @androidx.lifecycle.M_2(androidx.lifecycle.t_2.a_2.ON_START)
    public void appInForegroundState() {
        if (appContext == null) {
            Logger3.log('W', "App is in foreground, auto detected by AppSDK. But appInForeground() call is not processed, as the application context object is invalid.");
        } else {
            Logger3.log('I', "App is in foreground, auto detected by AppSDK");
            resumedFlag = true;
            Context context = appContext;
            try {
                boolean relaunched;
                // A null manager context means no foreground or background pass has run in this
                // process yet, which is treated as a fresh launch.
                if (AppLaunchMeasurementManager.appContext == null) {
                    Logger3.log('D', "App was killed and relaunched !");
                    relaunched = true;
                } else {
                    relaunched = false;
                }
                Logger3.log('D', "App running in foreground");
                AppLaunchMeasurementManager.appState = 1;
                AppLaunchMeasurementManager.onAppForeground();
                if (context != null) {
                    AppLaunchMeasurementManager.appContext = context.getApplicationContext();
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // The store is fetched again on every foreground pass, and a stale
                    // APP_LAUNCH_DISABLED marker is removed each time.
                    boolean sdkDisabled = (AppLaunchMeasurementManager.store = SharedPrefsStore.getInstance(context)).getBoolean("SDK_DISABLED");
                    if (AppLaunchMeasurementManager.store.contains("APP_LAUNCH_DISABLED")) {
                        AppLaunchMeasurementManager.store.remove("APP_LAUNCH_DISABLED");
                    }
                    if (relaunched) {
                        KeyValueStore store = AppLaunchMeasurementManager.store;
                        // On a fresh launch, a missing store, a missing APP_LAUNCH_MASTER_ID key
                        // or a pending reset clears the session times and deletes the pending
                        // pings.
                        if ((store != null ? !store.contains("APP_LAUNCH_MASTER_ID") : true) || AppLaunchMeasurementManager.resetPending) {
                            Logger3.log('D', "Deleting the L pings generated when DCR Static Launch master app id instance is not created ...");
                            AppLaunchMeasurementManager.clearSessionTimes();
                            AppLaunchMeasurementManager.deletePendingPings();
                        }
                    }
                    if (AppLaunchMeasurementManager.resetPending) {
                        AppLaunchMeasurementManager.resetPending = false;
                    }
                    if (sdkDisabled) {
                        Logger3.log('D', "DCR Static AppStart product is disabled !");
                    } else {
                        long startTime = AppLaunchMeasurementManager.store.getLong("FgStartTime", -1L);
                        long endTime = AppLaunchMeasurementManager.store.getLong("FgEndTime", -1L);
                        boolean crashed = AppLaunchMeasurementManager.store.getBoolean("isCrashed");
                        // With neither time stored (no earlier session), a zero-length record that
                        // is not marked crashed is added, the record list is taken, a new start is
                        // saved, and the list is reported.
                        if (startTime == -1L && endTime == -1L) {
                            AppLaunchMeasurementManager.addDurationRecord(0L, false);
                            ArrayList<SessionDurationRecord> records = AppLaunchMeasurementManager.getDurationRecords();
                            AppLaunchMeasurementManager.saveSessionTime(uptimeMillis, true, true);
                            AppLaunchMeasurementManager.reportDurations(records);
                        } else if (startTime != -1L && crashed) {
                            AppLaunchMeasurementManager.addDurationRecord(0L, true);
                            ArrayList<SessionDurationRecord> records = AppLaunchMeasurementManager.getDurationRecords();
                            AppLaunchMeasurementManager.clearSessionTimes();
                            AppLaunchMeasurementManager.saveSessionTime(uptimeMillis, true, true);
                            AppLaunchMeasurementManager.reportDurations(records);
                        } else if (startTime != -1L && endTime != -1L) {
                            // Example: a 30-minute timeout gives 1800 s, and a 600000 ms gap since
                            // FgEndTime gives 600 s, so the session continues; a negative gap
                            // (stored end later than the current uptime) takes the new-session
                            // branch.
                            long timeoutSeconds = AppLaunchMeasurementManager.sessionTimeoutMinutes * 60L;
                            long secondsInBackground = (uptimeMillis - endTime) / 1000L;
                            if (secondsInBackground <= timeoutSeconds && secondsInBackground > -1L) {
                                if (secondsInBackground <= timeoutSeconds) {
                                    // Returned within the timeout: continue the previous session
                                    AppLaunchMeasurementManager.launchType = 0;
                                    // The time passed is shifted back by the previous foreground
                                    // span: start 1000 and end 61000 give a 60000 ms span, so at
                                    // uptime 661000 the value passed is 601000.
                                    AppLaunchMeasurementManager.saveSessionTime(uptimeMillis - (endTime - startTime), true, true);
                                }
                            } else {
                                AppLaunchMeasurementManager.launchType = 1;
                                // The finished session is recorded only if it lasted from 0 to
                                // 86400 seconds (one day); either way the old times are cleared
                                // and a new start is saved.
                                long durationSeconds = (endTime - startTime) / 1000L;
                                if (durationSeconds > -1L && durationSeconds <= 86400L) {
                                    AppLaunchMeasurementManager.addDurationRecord(durationSeconds, crashed);
                                    AppLaunchMeasurementManager.reportDurations(AppLaunchMeasurementManager.getDurationRecords());
                                }
                                AppLaunchMeasurementManager.clearSessionTimes();
                                AppLaunchMeasurementManager.saveSessionTime(uptimeMillis, true, true);
                            }
                        }
                    }
                } else {
                    Logger3.log('W', "AppLaunchMeasurementManager :: appInForeground:: Invalid context object passed");
                }
            } catch (Exception e) {
                Logger3.log('E', StringUtils.appendException(e,
                        new StringBuilder("AppLaunchMeasurementManager :: appInForeground:: Exception occurred")));
            }
            // Set after the try block, so foregroundState becomes 1 even when the session logic
            // threw and the exception was logged.
            foregroundState = 1;
        }

        // resumedFlag is left set here so that the following appInResume can skip its call.
        pausedFlag = false;
    }

    @androidx.lifecycle.M_2(androidx.lifecycle.t_2.a_2.ON_PAUSE)
    public void appInPause() {
        Logger3.log('D', "appInPause");
        // The background work runs first, then pausedFlag is set so that the ON_STOP that follows
        // does not repeat it.
        this.appInBackgroundState();
        pausedFlag = true;
        resumedFlag = false;
    }

    @androidx.lifecycle.M_2(androidx.lifecycle.t_2.a_2.ON_RESUME)
    public void appInResume() {
        Logger3.log('D', "appInResume");
        // After ON_START has set resumedFlag this call does nothing; it reaches the foreground
        // logic only when resumedFlag is false, e.g. after a pause.
        if (!resumedFlag) {
            this.appInForegroundState();
        }

        resumedFlag = false;
        pausedFlag = false;
    }

    static {
        // enabled starts true, so a registration call that does not throw leaves registered true
        // in task 0's finally block.
        AppStateObserver observer = new AppStateObserver();
        observer.enabled = true;
        observer.appContext = null;
        observer.registered = false;
        observer.resumedFlag = false;
        observer.pausedFlag = false;
        INSTANCE = observer;
    }
}
