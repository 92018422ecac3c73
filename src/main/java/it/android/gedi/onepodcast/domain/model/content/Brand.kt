package it.android.gedi.onepodcast.domain.model.content

import kotlinx.serialization.Serializable

/**
 * A broadcaster. Room keeps it as brand.BrandEntity (images as JSON); media item extras carry it as
 * JSON through Brand.serializer(), and it travels inside Audio, which is Serializable both ways.
 */
@Serializable
data class Brand(
    val id: String,
    val name: String,
    val description: String,
    val images: Images?,
) : java.io.Serializable
