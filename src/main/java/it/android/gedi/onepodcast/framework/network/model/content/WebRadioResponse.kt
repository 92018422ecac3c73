/*
 * Wraps the web radio list under the JSON key "data".
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebRadioResponse(
	val data: List<WebRadioRemote>?
)
