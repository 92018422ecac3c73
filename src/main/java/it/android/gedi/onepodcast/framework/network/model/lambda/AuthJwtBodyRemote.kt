/*
 * Holds a JWT string and a hash id, serialized under the hash_id key.
 */
package it.android.gedi.onepodcast.framework.network.model.lambda

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthJwtBodyRemote(
    val jwt: String,
    @Json(name = "hash_id")
    val hashId: String
)
