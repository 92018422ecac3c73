package it.android.gedi.onepodcast.framework.network.model.content

import id.ContentItem
import id.ContentType
import w9.p_2
import w9.s_2

/**
 * All properties are nullable, so an empty object still builds. The content type is always AUTHOR.
 */
@s_2(generateAdapter = true)
data class AuthorRemote(
  val id: Long?,
  @p_2(name = "id_ext")
  val idExt: String?,
  val name: String?,
  val description: String?,
  val image: String?,
  val images: ImageSizesRemote?
) : ContentItem(ContentType.AUTHOR)
