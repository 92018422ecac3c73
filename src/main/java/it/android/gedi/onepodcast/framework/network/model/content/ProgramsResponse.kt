/*
 * Holds a required count and a required list of ProgramRemote items.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProgramsResponse(
	val count: Int,
	val results: List<ProgramRemote>,
)
