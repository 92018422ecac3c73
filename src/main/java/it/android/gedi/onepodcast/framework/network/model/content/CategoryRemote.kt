/*
 * Carries a category's id and link, each of which is null when absent from the JSON.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryRemote(
    val id: String?,
    val link: String?
)
