package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonClass

/**
 * a representation of the json response about OnAirRadio(s).
 *
 * @property data The parsed list of OnAirRadio(s), provided in the json as a
 * `List<OnAirRadioRemote>` for keyword "data"
 */
@JsonClass(generateAdapter = true)
data class OnAirRadioResponse (
    val data: List<OnAirRadioRemote>?
)
