package instantapp;

import compat.VersionCompat;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Utilities for checking the Instant app status of your container app.
 */
public final class InstantAppChecker {
  public static Context appContext;

  public static Boolean cachedResult;

  /**
   * Lazily initializes and determine if the current context is running within an
   * instant app. The result is cached per application context.
   *
   * @return true iff instant app, else false
   */
  public static synchronized boolean isInstantApp2(@NonNull Context context) {
    Context applicationContext = context.getApplicationContext();
    if (appContext != null && cachedResult != null && appContext == applicationContext) {
      return cachedResult.booleanValue();
    }
    // Cleared first, so a check that throws leaves no stale answer behind.
    cachedResult = null;
    if (VersionCompat.isAtLeastO()) {
      cachedResult = applicationContext.getPackageManager().isInstantApp();
    } else {
      try {
        ClassLoader runtimeLoader = context.getClassLoader();
        // Before O, a loadable runtime class is taken to mean an instant app.
        runtimeLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
        cachedResult = true;
      } catch (ClassNotFoundException ex) {
        // Failed to find runtime, must not be a supported instant app
        cachedResult = false;
      }
    }
    appContext = applicationContext;
    return cachedResult.booleanValue();
  }
}
