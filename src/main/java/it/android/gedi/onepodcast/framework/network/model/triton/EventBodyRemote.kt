/*
 * Moshi JSON model pairing a Source string, consumption events and a Completed flag.
 */
package it.android.gedi.onepodcast.framework.network.model.triton

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventBodyRemote(
    val Source: String,
    val Events: List<TrackConsumptionEventRemote>,
    val Completed: Boolean
)
