package session

import android.Manifest
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Process

/**
 * Decides which apps may browse and control the media library (Android Auto, system UI, this
 * app): this app and the system always; another app only if the uid really owns the package and
 * it is a system app or holds MEDIA_CONTENT_CONTROL. Answers are kept per caller.
 */
class PackageValidator(private val context: Context) {

    private val knownCallers = mutableMapOf<Pair<String, Int>, Boolean>()

    @Synchronized
    fun isKnownCaller(callingUid: Int, callingPackage: String): Boolean =
        knownCallers.getOrPut(callingPackage to callingUid) {
            when (callingUid) {
                Process.myUid(), Process.SYSTEM_UID -> true
                else -> ownsPackage(callingUid, callingPackage) &&
                    (isSystemApp(callingPackage) || holdsMediaControl(callingPackage))
            }
        }

    private fun ownsPackage(uid: Int, packageName: String): Boolean =
        context.packageManager.getPackagesForUid(uid)?.contains(packageName) == true

    private fun isSystemApp(packageName: String): Boolean = try {
        val info = context.packageManager.getApplicationInfo(packageName, 0)
        info.flags and ApplicationInfo.FLAG_SYSTEM != 0
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private fun holdsMediaControl(packageName: String): Boolean =
        context.packageManager.checkPermission(Manifest.permission.MEDIA_CONTENT_CONTROL, packageName) ==
            PackageManager.PERMISSION_GRANTED
}
