package it.garsatix.radiodeejay.presentation

import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp

/**
 * DJApplication with the host's part that Robolectric leaves out: Android starts each run in a fresh
 * process with a handler for uncaught exceptions (the app's crash), and creates the manifest's content
 * providers (FirebaseInitProvider, androidx.startup's initializers) before Application.onCreate;
 * Robolectric does none of that, so this does, then runs the app's own onCreate.
 */
class TestDJApplication : DJApplication() {
    override fun onCreate() {
        crash = null
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = crash ?: e }
        // the per-process registries an earlier test's app left behind
        FirebaseApp.clearInstancesForTest()
        WorkManagerImpl.setDelegate(null)
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach { info ->
                val provider = Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider
                provider.attachInfo(this, info)
            }
        super.onCreate()
    }

    companion object {
        /** The first exception that would have crashed the app, if any. */
        @Volatile
        var crash: Throwable? = null
    }
}
