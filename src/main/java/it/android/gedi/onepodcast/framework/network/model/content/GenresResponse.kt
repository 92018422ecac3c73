package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonClass

/**
 * The genres list; both keys may be missing.
 */
@JsonClass(generateAdapter = true)
data class GenresResponse(
    val count: Int?,
    val results: List<GenreRemote>?
)
