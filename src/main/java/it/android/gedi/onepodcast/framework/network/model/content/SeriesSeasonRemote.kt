/*
 * Holds one season of a series as read from JSON, with every field nullable and the id_ext key
 * mapped to idExt; it passes ContentType.SERIE_SEASON to its MediaPlayerServiceConnection
 * superclass.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import id.ContentType
import id.MediaPlayerServiceConnection

@JsonClass(generateAdapter = true)
data class SeriesSeasonRemote(
    val id: Long?,
    @Json(name = "id_ext") val idExt: String?,
    val name: String?,
    val description: String?,
    val serie: LinkRemote?,
    val image: String?,
    val brand: BrandRemote?,
    val images: ImageSizesRemote?,
    val audios: MutableList<LinkRemote>?
) : MediaPlayerServiceConnection(ContentType.SERIE_SEASON)
