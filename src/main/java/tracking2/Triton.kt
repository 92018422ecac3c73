/*
 * Describes an audio clip with its organization, optional program and content type, a main and
 * optional ad-free audio URL and a duration in milliseconds, storable through both
 * kotlinx.serialization and Java serialization and compared by value.
 */
package tracking2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name keeps the kotlinx.serialization name independent of this class's Kotlin
 * package and name.
 */
@Serializable
@SerialName("it.android.gedi.onepodcast.domain.model.triton_os.Triton")
class Triton(
    val clipId: String,
    val contentType: String?,
    val organizationId: String,
    val programId: String?,
    val audioUrl: String,
    val adFreeAudioUrl: String?,
    val durationMs: Long,
) : java.io.Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is Triton &&
            clipId == other.clipId &&
            contentType == other.contentType &&
            organizationId == other.organizationId &&
            programId == other.programId &&
            audioUrl == other.audioUrl &&
            adFreeAudioUrl == other.adFreeAudioUrl &&
            durationMs == other.durationMs
    }

    override fun hashCode(): Int {
        var result = clipId.hashCode()
        // Null optional fields add 0, matching equals, where two nulls compare equal.
        result = 31 * result + (contentType?.hashCode() ?: 0)
        result = 31 * result + organizationId.hashCode()
        result = 31 * result + (programId?.hashCode() ?: 0)
        result = 31 * result + audioUrl.hashCode()
        result = 31 * result + (adFreeAudioUrl?.hashCode() ?: 0)
        result = 31 * result + durationMs.hashCode()
        return result
    }

    override fun toString(): String =
        "Triton(clipId=$clipId, contentType=$contentType, organizationId=$organizationId, programId=$programId, " +
            "audioUrl=$audioUrl, adFreeAudioUrl=$adFreeAudioUrl, durationMs=$durationMs)"
}
