/*
 * Holds a featured image's optional sizes, described by ImageSizesRemote.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeaturedImageRemote(
    val sizes: ImageSizesRemote?
)
