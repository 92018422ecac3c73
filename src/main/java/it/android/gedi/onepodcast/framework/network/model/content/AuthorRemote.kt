/*
 * Holds author data read from JSON; every field may be null, and "id_ext" maps to idExt. It is a
 * ContentItem built with ContentType.AUTHOR.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import id.ContentItem
import id.ContentType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthorRemote(
  val id: Long?,
  @Json(name = "id_ext")
  val idExt: String?,
  val name: String?,
  val description: String?,
  val image: String?,
  val images: ImageSizesRemote?
) : ContentItem(ContentType.AUTHOR)
