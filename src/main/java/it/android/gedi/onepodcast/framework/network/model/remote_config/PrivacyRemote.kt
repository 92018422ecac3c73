/*
 * Holds the privacy URL read from the required JSON string key infoPrivacy.
 */
package it.android.gedi.onepodcast.framework.network.model.remote_config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrivacyRemote(
    @Json(name = "infoPrivacy")
    val extendedPrivacyUrl: String
)
