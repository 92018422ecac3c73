/*
 * Moshi JSON model of one consumption event: three ids, a type, Float position, Int sequence, Long
 * timestamp.
 */
package it.android.gedi.onepodcast.framework.network.model.triton

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrackConsumptionEventRemote(
    val OrganizationId: String,
    val ClipId: String,
    val SessionId: String,
    val Type: String,
    val Position: Float,
    val SeqNumber: Int,
    val Timestamp: Long
)
