/*
 * Describes one rubric from the network with five nullable properties; its id is a String, not a
 * Long.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RubricRemote(
	val id: String?,
	@Json(name = "id_ext") val idExt: String?,
	val name: String?,
	val description: String?,
	val image: String?,
)
