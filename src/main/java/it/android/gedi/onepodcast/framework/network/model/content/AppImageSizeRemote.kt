/*
 * Holds a nullable sizes entry, the same shape as the AppImage variant.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppImageSizeRemote(
    val sizes: ImageSizesRemote?
)
