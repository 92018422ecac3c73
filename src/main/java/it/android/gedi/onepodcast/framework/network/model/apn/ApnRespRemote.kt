/*
 * Holds the apn reply as five nullable fields, so any key may be absent or null without failing;
 * testata is read into brand as a list of strings.
 */
package it.android.gedi.onepodcast.framework.network.model.apn

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApnRespRemote(
    @Json(name = "is_subscriber") val isSubscriber: Boolean?,
    @Json(name = "testata") val brand: List<String>?,
    val profile: ProfileRemote?,
    @Json(name = "product_id") val productId: String?,
    @Json(name = "promo_id") val promoId: String?,
)
