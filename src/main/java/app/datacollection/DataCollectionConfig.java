/*
 * Decides once, in the constructor, whether data collection is on by default for one named key. A
 * stored preference takes priority, then a manifest meta-data flag, and otherwise the value is
 * true. The result is kept in a final field next to the supplied provider.
 */
package app.datacollection;

import X6.c_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

public final class DataCollectionConfig {

    public final boolean dataCollectionEnabled;

    public final c_2 provider;

    public DataCollectionConfig(Context context, String key, c_2 provider) {
        Context storageContext = Q.a_2.createDeviceProtectedStorageContext(context);
        // Each key gets its own preferences file, read through the context returned by Q.a_2.
        SharedPreferences sharedPreferences = storageContext.getSharedPreferences("com.google.firebase.common.prefs:" + key, 0);
        this.provider = provider;
        boolean containsKey = sharedPreferences.contains("firebase_data_collection_default_enabled");
        boolean enabled = true;
        if (containsKey) {
            enabled = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            // If the package lookup throws NameNotFoundException, the value stays true.
            try {
                PackageManager packageManager = storageContext.getPackageManager();
                if (packageManager != null) {
                    // Flag 128 is PackageManager.GET_META_DATA, without which metaData would not
                    // be filled in.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(storageContext.getPackageName(), 128);
                    BaseBundle bundle;
                    if (applicationInfo != null && (bundle = applicationInfo.metaData) != null && bundle.containsKey("firebase_data_collection_default_enabled")) {
                        enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        this.dataCollectionEnabled = enabled;
    }
}
