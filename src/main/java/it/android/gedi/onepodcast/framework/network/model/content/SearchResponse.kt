/*
 * Carries search results and a count, both nullable; only hashCode and toString are overridden, so
 * the data-class equals still compares both properties.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import id.MediaPlayerServiceConnection
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchResponse(
    val results: List<MediaPlayerServiceConnection>?,
    val count: Int?
) {
    // Count comes before results here, unlike in the constructor.
    override fun hashCode(): Int = (count?.hashCode() ?: 0) * 31 + (results?.hashCode() ?: 0)

    override fun toString(): String = "SearchResponse(count=$count, results=$results)"
}
