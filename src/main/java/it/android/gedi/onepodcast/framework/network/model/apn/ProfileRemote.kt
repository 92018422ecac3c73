/*
 * Holds five nullable profile strings; "alias.mailId" is one literal JSON key, not a nested path.
 */
package it.android.gedi.onepodcast.framework.network.model.apn

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileRemote(
    val gigyaId: String?,
    @Json(name = "alias.mailId") val email: String?,
    @Json(name = "sn") val surname: String?,
    @Json(name = "givenname") val givenName: String?,
    @Json(name = "user_type") val userType: String?
)
