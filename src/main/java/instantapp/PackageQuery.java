package instantapp;

import compat.VersionCompat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import androidx.annotation.NonNull;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

/**
 * Thin wrapper over the PackageManager of the context it was built with.
 */
public final class PackageQuery {

  @NonNull public final Context context;

  public PackageQuery(@NonNull Context context) {
    this.context = context;
  }

  /**
   * Checks if the caller application is an instant app. If the caller uses the same uid as the
   * current application, it calls {@link InstantAppChecker#isInstantApp2(Context)}; otherwise, if
   * {@link VersionCompat#isAtLeastO()}, it uses {@link PackageManager#isInstantApp(String)} on the
   * caller's package name.
   */
  public final boolean isCallerInstantApp() {
    // Outside a binder call this is the app's own uid, so local callers take the same-app branch.
    int callingUid = Binder.getCallingUid();
    int myUid = android.os.Process.myUid();
    if (callingUid == myUid) {
      return InstantAppChecker.isInstantApp2(context);
    } else if (VersionCompat.isAtLeastO()) {
      String name = context.getPackageManager().getNameForUid(Binder.getCallingUid());
      if (name != null) {
        return context.getPackageManager().isInstantApp(name);
      }
    }
    return false;
  }

  /**
   * Retrieves Application Info through {@link PackageManager#getApplicationInfo(String,int)}.
   *
   * @param flags The additional option flags to modify the data returned.
   * @param packageName String representing the applicationInfo package name.
   * @return An {@link ApplicationInfo} object.
   * @throws PackageManager.NameNotFoundException if the provide package name is not present in
   *     the PackageManager.
   */
  @ResultIgnorabilityUnspecified
  @NonNull
  public final ApplicationInfo getApplicationInfo2(int flags, @NonNull String packageName)
      throws PackageManager.NameNotFoundException {
    PackageManager pm = context.getPackageManager();
    return pm.getApplicationInfo(packageName,flags);
  }

  /**
   * Retrieves package info stored in the Package Manager.
   *
   * @param flags The additional option flags to modify the data returned.
   * @param packageName String representing the packageInfo packageName
   * @return A {@link PackageInfo} object.
   * @throws PackageManager.NameNotFoundException if the provide package name is not present in
   *       the PackageManager.
   */
  @ResultIgnorabilityUnspecified
  @NonNull
  public final PackageInfo getPackageInfo2(int flags, @NonNull String packageName)
      throws PackageManager.NameNotFoundException {
    PackageManager pm = context.getPackageManager();
    return pm.getPackageInfo(packageName,flags);
  }

}
