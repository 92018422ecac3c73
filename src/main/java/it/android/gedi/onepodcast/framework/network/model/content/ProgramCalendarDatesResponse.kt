package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonClass

/**
 * Response envelope holding a list of [ProgramPublishingDateRemote].
 */
@JsonClass(generateAdapter = true)
data class ProgramCalendarDatesResponse(
    val data: List<ProgramPublishingDateRemote>,
)
