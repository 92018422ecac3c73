/*
 * Wraps the home payload's optional list of DJZoneRemote zones.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DJHomeResponse(
    val zones: List<DJZoneRemote>?
)
