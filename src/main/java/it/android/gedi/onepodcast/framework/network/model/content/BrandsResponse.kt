/*
 * Holds one decoded page of brands: an optional count plus an optional list of BrandRemote items.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrandsResponse(
    val count: Int?,
    val results: List<BrandRemote>?
)
