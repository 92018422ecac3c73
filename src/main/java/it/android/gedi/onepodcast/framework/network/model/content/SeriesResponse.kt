/*
 * Wraps a total count and a mutable list of SeriesRemote results.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SeriesResponse(val count: Int, val results:MutableList<SeriesRemote>)
