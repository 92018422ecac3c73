/*
 * Holds request metadata fields fixed at construction with no parameters; equals accepts any
 * RequestInfo and hashCode is constant, so all instances compare equal.
 */
package app.listening

class RequestInfo {
    val requestId: String = ""
    val version: String? = null
    val userGroup: String = ""

    override fun toString(): String {
        return "RequestInfo(" +
            "requestId=$requestId, version=$version, userGroup=$userGroup)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return other is RequestInfo
    }

    override fun hashCode(): Int {
        return 0
    }
}
