/*
 * A sealed type lets an image field hold either a plain string value or an object with a nullable
 * sizes entry.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonClass

sealed class AppImageDynamic {
    data class StringValue(val value: String) : AppImageDynamic() {
        override fun toString(): String {
            return "StringValue(value=$value)"
        }

    }

    @JsonClass(generateAdapter = true)
    data class AppImage(val sizes: ImageSizesRemote?) : AppImageDynamic()
}
