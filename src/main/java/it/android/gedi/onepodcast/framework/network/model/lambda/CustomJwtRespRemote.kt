/*
 * Holds an optional jwt string and an optional error message.
 */
package it.android.gedi.onepodcast.framework.network.model.lambda

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomJwtRespRemote(
    val jwt: String?,
    val error: String?
)
