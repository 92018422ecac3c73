/*
 * Wraps a nullable list of schedule entries under the key data.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduleResponse(
    val data: List<ScheduleRemote>?
)
