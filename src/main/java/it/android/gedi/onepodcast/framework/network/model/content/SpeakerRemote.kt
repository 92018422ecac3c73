/*
 * Describes a speaker or author read from JSON, mapping id_ext, is_author and is_speaker to
 * camelCase properties, all nullable, and passes ContentType.SPEAKER to its
 * MediaPlayerServiceConnection superclass.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import id.ContentType
import id.MediaPlayerServiceConnection

@JsonClass(generateAdapter = true)
data class SpeakerRemote(
    val id: Long?,
    @Json(name = "id_ext") val idExt: String?,
    val name: String?,
    val description: String?,
    val image: String?,
    val images: ImageSizesRemote?,
    @Json(name = "is_author") val isAuthor: Boolean?,
    @Json(name = "is_speaker") val isSpeaker: Boolean?,
    ):MediaPlayerServiceConnection(ContentType.SPEAKER)
