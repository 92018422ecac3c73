/*
 * Pairs a count with a list of AudioRemote results; both are required.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AudiosResponse(
  val count: Int,
  val results: List<AudioRemote>,
)
