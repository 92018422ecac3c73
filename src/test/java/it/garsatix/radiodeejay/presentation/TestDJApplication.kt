package it.garsatix.radiodeejay.presentation

import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import it.android.gedi.onepodcast.media.service.OneMediaSessionService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Method

/**
 * DJApplication with the host's part that Robolectric leaves out: Android starts each run in a fresh
 * process with a handler for uncaught exceptions (the app's crash), and creates the manifest's content
 * providers (FirebaseInitProvider, androidx.startup's initializers) before Application.onCreate, and
 * creates a service when a client binds to it; Robolectric does none of that, so this does.
 */
class TestDJApplication : DJApplication(), TestLifecycleApplication {
    override fun onCreate() {
        crash = null
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = crash ?: e }
        // the per-process registries an earlier test's app left behind
        FirebaseApp.clearInstancesForTest()
        WorkManagerImpl.setDelegate(null)
        ReflectionHelpers.getStaticField<MutableMap<*, *>>(MediaSession::class.java, "SESSION_ID_TO_SESSION_MAP").clear()
        ReflectionHelpers.getStaticField<MutableMap<*, *>>(FirebaseAuth::class.java, "INSTANCES").clear()
        // material's SnackbarManager kept the last test's snackbar as current (its timeout went with the
        // looper's queue): the next one waited behind it, held only weakly, and a GC then lost it
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null)
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach { info ->
                val provider = Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider
                provider.attachInfo(this, info)
            }
        super.onCreate()
        // Android creates a bound service when a client binds to it; Robolectric hands out the
        // binder it is given, so the media service is made here for MediaController to reach.
        val service = Robolectric.buildService(OneMediaSessionService::class.java).create().get()
        for (action in listOf(MediaSessionService.SERVICE_INTERFACE, MediaLibraryService.SERVICE_INTERFACE)) {
            val intent = Intent(action).setClassName(this, OneMediaSessionService::class.java.name)
            shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, service.onBind(intent))
        }
    }

    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    // The test's screens may still have work in flight that posts to the main thread; it runs here,
    // in this test, as a device would run it, rather than in the next test's start.
    override fun afterTest(method: Method) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 300) {
            if (looper.isIdle) Thread.sleep(20) else looper.idle().also { quietSince = System.currentTimeMillis() }
        }
    }

    companion object {
        /** The first exception that would have crashed the app, if any. */
        @Volatile
        var crash: Throwable? = null
    }
}
