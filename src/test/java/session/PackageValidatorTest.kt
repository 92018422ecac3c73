package session

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Process
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The media library answers this app and system apps (Android Auto, system UI), not any other app,
 * nor an app that claims a package its uid does not own.
 */
@RunWith(RobolectricTestRunner::class)
// A plain Application: the check needs only the package manager, not the app's start-up.
@Config(application = android.app.Application::class)
class PackageValidatorTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun install(packageName: String, uid: Int, system: Boolean) {
        val info = PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                this.uid = uid
                flags = if (system) ApplicationInfo.FLAG_SYSTEM else 0
            }
        }
        shadowOf(context.packageManager).installPackage(info)
        shadowOf(context.packageManager).setPackagesForUid(uid, packageName)
    }

    @Test
    fun onlyThisAppAndSystemAppsAreKnownCallers() {
        install("com.google.android.projection.gearhead", 10101, system = true)
        install("com.example.other", 10202, system = false)
        val validator = PackageValidator(context)

        assertTrue(validator.isKnownCaller(Process.myUid(), context.packageName))
        assertTrue(validator.isKnownCaller(10101, "com.google.android.projection.gearhead"))
        assertFalse(validator.isKnownCaller(10202, "com.example.other"))
        // A uid pretending to be the system app it does not own.
        assertFalse(validator.isKnownCaller(10202, "com.google.android.projection.gearhead"))
    }
}
