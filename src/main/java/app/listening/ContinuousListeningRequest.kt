/*
 * Describes a continuous-listening request by audio id, content type and a set of excluded string
 * pairs, with hand-written toString, equals and hashCode. deviceId and userId are not constructor
 * parameters, so they hold the same initial values on every instance. Equality therefore turns on
 * audioIdExt, type and excludedItems, and equal requests also hash alike.
 */
package app.listening

import app.navigation.ContentType

class ContinuousListeningRequest(
    val audioIdExt: String,
    val type: ContentType,
    val excludedItems: Set<Pair<String, String>>,
) {
    val deviceId: String = ""
    val userId: String? = null

    override fun toString(): String {
        return "ContinuousListeningRequest(" +
            "deviceId=$deviceId, userId=$userId, audioIdExt=$audioIdExt, type=$type, " +
            "excludedItems=$excludedItems)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContinuousListeningRequest) return false

        return deviceId == other.deviceId &&
            audioIdExt == other.audioIdExt &&
            type == other.type &&
            excludedItems == other.excludedItems
    }

    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + audioIdExt.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + excludedItems.hashCode()
        return result
    }
}
