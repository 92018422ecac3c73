package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonClass

/**
 * a representation of the content of a link as it is provided remotely.
 *
 * @property id The id of the LinkRemote. May be null if not provided.
 * @property name The name of the LinkRemote, provided in the json as a `String` for keyword "name".
 *                May be null if not provided.
 * @property link The link of the LinkRemote, provided as a `String` for keyword "link".
 *                May be null if not provided.
 */
@JsonClass(generateAdapter = true)
data class LinkRemote(
    val id: Long?,
    val name: String?,
    val link: String?,
    val start: String? = null,
    val end: String? = null
)
