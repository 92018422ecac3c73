package it.android.gedi.onepodcast.framework.network.model.content

import w9.s_2

/**
 * Every field may be null, and id is a String here, unlike the Long ids in the audio and author
 * models.
 */
@s_2(generateAdapter = true)
data class BrandRemote(
  val id: String?,
  val name: String?,
  val description: String?,
  val image: String?
)
