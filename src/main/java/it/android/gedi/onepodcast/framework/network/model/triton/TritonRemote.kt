/*
 * Moshi JSON model mapping differently cased wire keys such as Clip_Id or content_type onto
 * camelCase properties; all are nullable, so absent or null fields parse as null.
 */
package it.android.gedi.onepodcast.framework.network.model.triton

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TritonRemote(
    @Json(name = "Clip_Id") val clipId: String?,
    @Json(name = "content_type") val contentType: String?,
    @Json(name = "Organization_Id") val organizationId: String?,
    @Json(name = "Program_Id") val programId: String?,
    @Json(name = "Audio_URL") val audioUrl: String?,
    @Json(name = "AdFreeAudioUrl") val adFreeAudioUrl: String?,
    @Json(name = "DurationSeconds") val durationSeconds: String?
)
