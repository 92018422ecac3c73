/*
 * Describes the JSON request body sent for the apn call as thirteen non-null strings, with each
 * Kotlin property mapped to its snake_case key; the key testata is read into brand, and none of
 * the fields has a default, so every key must be present.
 */
package it.android.gedi.onepodcast.framework.network.model.apn

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApnRemote(
    val lang: String,
    val hash: String,

    @Json(name = "dev_type") val deviceType: String,

    @Json(name = "dev_id") val deviceId: String,

    @Json(name = "publication_id") val publicationId: String,

    @Json(name = "issue_id") val issueId: String,

    @Json(name = "time_zone") val timeZone: String,
    @Json(name = "app_id") val appId: String,
    @Json(name = "app_version") val appVersion: String,

    @Json(name = "os_name") val osName: String,
    @Json(name = "os_version") val osVersion: String,

    @Json(name = "connection_type") val connectionType: String,

    @Json(name = "testata") val brand: String,
)
