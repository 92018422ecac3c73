/*
 * Describes a program as received from the network and is built as a ContentItem of type PROGRAM.
 * Every field is nullable except tags, which is read from the JSON key "genres"; idExt and oldUrl
 * also differ from their JSON names.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import id.ContentItem
import id.ContentType

@JsonClass(generateAdapter = true)
data class ProgramRemote(
        val id: Long?,
        @Json(name = "id_ext") val idExt: String?,
        val name: String?,
        val description: String?,
        val brand: BrandRemote?,
        val program_seasons: List<LinkRemote>?,
        val image: String?,
        val images: ImageSizesRemote?,
        val cover_app_images: ImageSizesRemote?,
        @Json(name = "genres") val tags: List<String>,
        val short_app_description: String?,
        val mapping: String?,
        val url: String?,
        @Json(name = "old_url") val oldUrl : String?
) : ContentItem(ContentType.PROGRAM)
