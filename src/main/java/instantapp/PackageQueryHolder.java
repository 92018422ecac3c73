package instantapp;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Utility class providing a consistent static {@link PackageQuery}.
 */
public final class PackageQueryHolder {

  public PackageQuery packageQuery = null;

  public static final PackageQueryHolder instance = new PackageQueryHolder();

  @NonNull
  public static PackageQuery get(@NonNull Context context) {
    // Only the first call builds the PackageQuery; contexts passed on later calls are ignored.
    synchronized(instance) {
      if (instance.packageQuery == null) {
        // Get the closest container which provide an application context.
        Context appContext =
            context.getApplicationContext() != null ? context.getApplicationContext() : context;
        instance.packageQuery = new PackageQuery(appContext);
      }
      return instance.packageQuery;
    }
  }
}
