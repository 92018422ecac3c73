/*
 * Holds brand data read from JSON; all four string fields are optional and nullable.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrandRemote(
  val id: String?,
  val name: String?,
  val description: String?,
  val image: String?
)
