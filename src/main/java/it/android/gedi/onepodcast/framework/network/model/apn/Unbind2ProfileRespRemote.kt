package it.android.gedi.onepodcast.framework.network.model.apn

import com.squareup.moshi.JsonClass

/**
 * DTO remoto per la risposta di unbind del profilo.
 */
@JsonClass(generateAdapter = true)
data class Unbind2ProfileRespRemote(
  val status: Int?,
  val message: String?
)
