/*
 * Describes one program season as received from the network, with every property nullable so any
 * field may be absent, and passes ContentType.PROGRAM_SEASON to its superclass constructor.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import id.ContentType
import id.MediaPlayerServiceConnection
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key id_ext maps to idExt; all other keys match the property names.
 */
@JsonClass(generateAdapter = true)
data class ProgramSeasonRemote(
	val id: Long?,
	@Json(name = "id_ext") val idExt: String?,
	val name: String?,
	val brand: BrandRemote?,
	val description: String?,
	val image: String?,
	val images: ImageSizesRemote?,
	val speakers: List<SpeakerRemote>?,
	val authors: List<SpeakerRemote>?,
	val program: LinkRemote?,
	val audios: List<LinkRemote>?,
	val start: String?,
	val end: String?,
) : MediaPlayerServiceConnection(ContentType.PROGRAM_SEASON)
