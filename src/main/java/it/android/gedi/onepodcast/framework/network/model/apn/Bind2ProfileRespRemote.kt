/*
 * Holds an optional profile, status number and message, any of which may be null.
 */
package it.android.gedi.onepodcast.framework.network.model.apn

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Bind2ProfileRespRemote(
    val profile: ProfileRemote?,
    val status: Int?,
    val message: String?
)
