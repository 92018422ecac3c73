/*
 * Holds the ten string fields of a profile unbind request body, each mapped to a snake_case JSON
 * key except hash, which keeps its property name.
 */
package it.android.gedi.onepodcast.framework.network.model.apn

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi uses the matching generated JsonAdapter class instead of
 * reflection.
 */
@JsonClass(generateAdapter = true)
data class Unbind2ProfileRequestBodyRemote(
    @Json(name = "app_version") val appVersion: String,
    @Json(name = "connection_type") val connectionType: String,
    @Json(name = "os_version") val osVersion: String,
    @Json(name = "os_name") val osName: String,
    @Json(name = "dev_type") val deviceType: String,
    @Json(name = "lang") val language: String,
    @Json(name = "time_zone") val timeZone: String,
    @Json(name = "app_id") val appId: String,
    val hash: String,
    @Json(name = "dev_id") val deviceId: String
)
