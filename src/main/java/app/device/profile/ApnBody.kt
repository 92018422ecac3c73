/*
 * Holds seven caller-supplied values plus six private fields fixed at construction, one of them
 * read from Build.VERSION.RELEASE. The generated equals, copy and componentN functions cover only
 * the constructor values, while the hand-written hashCode and toString also cover the fixed
 * fields.
 */
package app.device.profile

import android.os.Build

data class ApnBody(
    val lang: String,
    val hash: String,
    val deviceType: String,
    val deviceId: String,
    val timeZone: String,
    val appId: String,
    val connectionType: String
) {
    private val issueId: String = ""
    private val publicationId: String = ""
    private val osName: String = "android"
    /**
     * Read once per instance at construction, so it reports the Android release of the running
     * device.
     */
    private val osVersion: String = Build.VERSION.RELEASE
    private val brand: String = ""
    private val appVersion: String = "5.7.2"

    // The fixed fields take part in hashing and printing, in declaration order
    override fun hashCode(): Int {
        // A 31-multiplier fold in which Int overflow wraps silently, so the result can be
        // negative. The fixed fields are the same for every instance on one device, so objects
        // that are equal under the generated equals still get equal hashes.
        var result = lang.hashCode()
        result = result * 31 + hash.hashCode()
        result = result * 31 + deviceType.hashCode()
        result = result * 31 + deviceId.hashCode()
        result = result * 31 + timeZone.hashCode()
        result = result * 31 + appId.hashCode()
        result = result * 31 + issueId.hashCode()
        result = result * 31 + publicationId.hashCode()
        result = result * 31 + osName.hashCode()
        result = result * 31 + osVersion.hashCode()
        result = result * 31 + connectionType.hashCode()
        result = result * 31 + brand.hashCode()
        result = result * 31 + appVersion.hashCode()
        return result
    }

    /**
     * Prints all thirteen fields, including hash and deviceId, wherever the object is logged.
     */
    override fun toString(): String =
        "ApnBody(lang=$lang, hash=$hash, deviceType=$deviceType, deviceId=$deviceId, timeZone=$timeZone, " +
            "appId=$appId, issueId=$issueId, publicationId=$publicationId, osName=$osName, osVersion=$osVersion, " +
            "connectionType=$connectionType, brand=$brand, appVersion=$appVersion)"
}
