/*
 * Holds seven caller-supplied values plus fixed osName, osVersion and appVersion fields. Only the
 * constructor values drive the generated equals and copy, while the hand-written hashCode and
 * toString include the fixed fields too. Unlike the bind body, there is no gigyaId.
 */
package app.device.profile

import android.os.Build

data class UnbindDevice2ProfileBody(
    val language: String,
    val hash: String,
    val deviceType: String,
    val deviceId: String,
    val timeZone: String,
    val appId: String,
    val connectionType: String
) {
    private val osName: String = "android"
    /**
     * Read from Build.VERSION.RELEASE once per instance.
     */
    private val osVersion: String = Build.VERSION.RELEASE
    private val appVersion: String = "5.7.2"

    // The fixed fields take part in hashing and printing, in declaration order
    override fun hashCode(): Int {
        // Uses the same 31-based fold, with connectionType placed after osVersion. Int overflow
        // wraps silently.
        var result = language.hashCode()
        result = result * 31 + hash.hashCode()
        result = result * 31 + deviceType.hashCode()
        result = result * 31 + deviceId.hashCode()
        result = result * 31 + timeZone.hashCode()
        result = result * 31 + appId.hashCode()
        result = result * 31 + osName.hashCode()
        result = result * 31 + osVersion.hashCode()
        result = result * 31 + connectionType.hashCode()
        result = result * 31 + appVersion.hashCode()
        return result
    }

    override fun toString(): String =
        "UnbindDevice2ProfileBody(language=$language, hash=$hash, deviceType=$deviceType, deviceId=$deviceId, " +
            "timeZone=$timeZone, appId=$appId, osName=$osName, osVersion=$osVersion, " +
            "connectionType=$connectionType, appVersion=$appVersion)"
}
