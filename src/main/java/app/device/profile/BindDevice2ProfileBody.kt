/*
 * Holds eight caller-supplied values, including gigyaId, plus three private fields fixed at
 * construction: osName, osVersion and appVersion. The generated equals and copy cover only the
 * constructor values. The hand-written hashCode and toString add the fixed fields.
 */
package app.device.profile

import android.os.Build

data class BindDevice2ProfileBody(
    val language: String,
    val hash: String,
    val deviceType: String,
    val deviceId: String,
    val timeZone: String,
    val appId: String,
    val gigyaId: String,
    val connectionType: String
) {
    private val osName: String = "android"
    /**
     * Taken from Build.VERSION.RELEASE when the instance is built.
     */
    private val osVersion: String = Build.VERSION.RELEASE
    private val appVersion: String = "5.7.2"

    // The fixed fields take part in hashing and printing, in declaration order
    override fun hashCode(): Int {
        // Uses the same 31-based fold as ApnBody, with gigyaId after appId and connectionType
        // after osVersion. Overflow wraps, so the hash may be negative.
        var result = language.hashCode()
        result = result * 31 + hash.hashCode()
        result = result * 31 + deviceType.hashCode()
        result = result * 31 + deviceId.hashCode()
        result = result * 31 + timeZone.hashCode()
        result = result * 31 + appId.hashCode()
        result = result * 31 + gigyaId.hashCode()
        result = result * 31 + osName.hashCode()
        result = result * 31 + osVersion.hashCode()
        result = result * 31 + connectionType.hashCode()
        result = result * 31 + appVersion.hashCode()
        return result
    }

    /**
     * Exposes hash, deviceId and gigyaId in any log that prints the object.
     */
    override fun toString(): String =
        "BindDevice2ProfileBody(language=$language, hash=$hash, deviceType=$deviceType, deviceId=$deviceId, " +
            "timeZone=$timeZone, appId=$appId, gigyaId=$gigyaId, osName=$osName, osVersion=$osVersion, " +
            "connectionType=$connectionType, appVersion=$appVersion)"
}
