/*
 * Holds one web radio entry as read from JSON. Every field is nullable, so an absent key becomes
 * null. The keys id_ext and old_url map to camel-case properties.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebRadioRemote(
	val id: Long?,
	@Json(name = "id_ext") val idExt: String?,
	val title: String?,
	val content: String?,
	val streamingUrlHDS: String?,
	val streamingUrlHLS: String?,
	val featuredImage: AppImageDynamic?,
	val metadataUrl: String?,
	val ga: HierarchyLevelsRemote?,
	val permalink: String?,
	@Json(name = "old_url") val oldUrl: String?
)
