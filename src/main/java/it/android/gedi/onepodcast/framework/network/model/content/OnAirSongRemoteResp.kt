package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonClass

/**
 * API response envelope wrapping a single [OnAirSongRemote].
 *
 * `result` is nullable.
 */
@JsonClass(generateAdapter = true)
data class OnAirSongRemoteResp(
    val result: OnAirSongRemote?,
)
