/*
 * Holds the fifteen string fields of a transaction request body, all required and non-null. The
 * @Json names give the wire keys, and properties without one use their own name.
 */
package it.android.gedi.onepodcast.framework.network.model.apn

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi looks up TransactionBodyRemoteJsonAdapter for this type.
 */
@JsonClass(generateAdapter = true)
public data class TransactionBodyRemote(
  val subscriptionToken: String,
  @Json(name = "app_id")
  val appId: String,
  @Json(name = "app_version")
  val appVersion: String,
  @Json(name = "connection_type")
  val connectionType: String,
  @Json(name = "dev_id")
  val deviceId: String,
  @Json(name = "dev_type")
  val deviceType: String,
  val hash: String,
  val idfa: String,
  @Json(name = "lang")
  val language: String,
  @Json(name = "os_name")
  val osName: String,
  @Json(name = "os_version")
  val osVersion: String,
  @Json(name = "time_zone")
  val timeZone: String,
  @Json(name = "wt_g")
  val wt_g: String,
  val eid: String,
  val source: String,
)
