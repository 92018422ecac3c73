package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import id.ContentItem
import id.ContentType

/**
 * Playlist model as returned by the API.
 */
@JsonClass(generateAdapter = true)
data class PlaylistRemote(
    val id: Long,

    @Json(name = "id_ext")
    val idExt: String?,

    val brand: BrandRemote?,

    val images: ImageSizesRemote?,

    val audios: List<LinkRemote>?,

    @Json(name = "genres")
    val tags: List<String>?,

    val name: String?,

    val description: String?,

    val image: String?,

    val order: String?,
) : ContentItem(ContentType.PLAYLIST)
