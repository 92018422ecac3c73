package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The sizes of one image, each a URL under its "WxH" key; any size may be absent. Mapped to the
 * domain Images by toImages, with the item's plain "image" as fallback.
 */
@JsonClass(generateAdapter = true)
data class ImageSizesRemote(
    @Json(name = "150x150") val size150x150: String? = null,
    @Json(name = "160x160") val size160x160: String? = null,
    @Json(name = "200x200") val size200x200: String? = null,
    @Json(name = "242x242") val size242x242: String? = null,
    @Json(name = "300x300") val size300x300: String? = null,
    @Json(name = "320x320") val size320x320: String? = null,
    @Json(name = "390x390") val size390x390: String? = null,
    @Json(name = "640x640") val size640x640: String? = null,
    @Json(name = "800x800") val size800x800: String? = null,
    @Json(name = "1200x1200") val size1200x1200: String? = null,
    @Json(name = "640x360") val size640x360: String? = null,
    @Json(name = "800x450") val size800x450: String? = null,
    @Json(name = "1200x675") val size1200x675: String? = null,
    @Json(name = "800x1200") val size800x1200: String? = null,
)
