/*
 * Holds one series decoded from JSON, with every field nullable, and extends
 * MediaPlayerServiceConnection tagged ContentType.SERIES.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import id.ContentType
import id.MediaPlayerServiceConnection
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SeriesRemote(
    val id: Long?,
    @Json(name = "id_ext")
    val idExt: String?,
    val name: String?,
    val description: String?,
    @Json(name = "serie_seasons")
    val seriesSeasons: List<LinkRemote>?,
    val brand: BrandRemote?,
    val image: String?,
    val images: ImageSizesRemote?,
    val cover_app_images: ImageSizesRemote?,
    @Json(name = "genres")
    val tags: List<String>?,
    val pay: String?,
    val speakers: List<SpeakerRemote>?,
    val authors: List<SpeakerRemote>?,
    val order: String?,
    val url: String?,
    @Json(name = "old_url")
    val oldUrl: String?
): MediaPlayerServiceConnection(ContentType.SERIES)
