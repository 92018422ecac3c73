/*
 * Moshi JSON model carrying one required Enabled boolean.
 */
package it.android.gedi.onepodcast.framework.network.model.triton

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventResponseRemote(
    val Enabled: Boolean
)
