/*
 * Holds one optional addDate string, read from the JSON key of the same name.
 */
package it.android.gedi.onepodcast.framework.network.model.original.subscription

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddDateRemote(
    val addDate: String?,
)
