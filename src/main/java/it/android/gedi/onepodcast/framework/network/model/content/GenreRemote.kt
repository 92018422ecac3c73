/*
 * Describes a genre with nullable id, name, description, image and oldUrl, the last of which is
 * read from the JSON key old_url.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenreRemote(
    val id: String?,
    val name: String?,
    val description: String?,
    val image: String?,
    @Json(name = "old_url") val oldUrl: String?
)
