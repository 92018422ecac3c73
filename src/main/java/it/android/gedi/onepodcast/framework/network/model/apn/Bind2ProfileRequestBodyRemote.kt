/*
 * Holds eleven non-null strings that Moshi writes as one JSON object; each property uses the key
 * in its @Json annotation, while hash and gigyaId use their property names as keys.
 */
package it.android.gedi.onepodcast.framework.network.model.apn

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Bind2ProfileRequestBodyRemote(
    @Json(name = "app_version") val appVersion: String,
    @Json(name = "connection_type") val connectionType: String,
    @Json(name = "os_version") val osVersion: String,
    @Json(name = "os_name") val osName: String,
    @Json(name = "dev_type") val deviceType: String,
    @Json(name = "lang") val language: String,
    @Json(name = "time_zone") val timeZone: String,
    @Json(name = "app_id") val appId: String,
    val hash: String,
    @Json(name = "dev_id") val deviceId: String,
    val gigyaId: String
)
