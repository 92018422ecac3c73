/*
 * Describes one audio item as it arrives from the network and maps JSON keys to fields, several of
 * them renamed through @Json. It passes ContentType.AUDIO to the MediaPlayerServiceConnection
 * constructor.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import id.ContentType
import id.MediaPlayerServiceConnection
import it.android.gedi.onepodcast.framework.network.model.triton.TritonRemote

/**
 * Only tags is non-nullable, and it is read from the "genres" key. A missing or null "genres"
 * makes parsing fail, while any other absent key just leaves its field null. Dates and durations
 * are kept as raw strings.
 */
@JsonClass(generateAdapter = true)
data class AudioRemote(
    val id: Long?,
    @Json(name = "id_ext") val idExt: String?,
    val name: String?,
    val type: String?,
    val description: String?,
    @Json(name = "serie") val seriesLink: LinkRemote?,
    @Json(name = "serie_season") val seriesSeasonLink: LinkRemote?,
    @Json(name = "program") val programLink: LinkRemote?,
    @Json(name = "program_season") val programSeasonLink: LinkRemote?,
    @Json(name = "playlist") val playlistLink: LinkRemote?,
    val categories: List<CategoryRemote>?,
    val brand: BrandRemote?,
    val pay: String?,
    @Json(name = "datePublished") val date: String?,
    val pills: List<LinkRemote>?,
    val speakers: List<SpeakerRemote>?,
    val authors: List<SpeakerRemote>?,
    val image: String?,
    val images: ImageSizesRemote?,
    @Json(name = "mp3_url") val mp3Url: String?,
    @Json(name = "hls_url") val hlsUrl: String?,
    val url: String?,

    @Json(name = "genres")
    val tags: List<String>,

    @Json(name = "old_url") val oldUrl: String?,
    val duration: String?,
    val triton: TritonRemote?,
    @Json(name = "ga") val hierarchyLevels: HierarchyLevelsRemote?
) : MediaPlayerServiceConnection(
    ContentType.AUDIO
)
