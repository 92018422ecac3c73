package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonClass

/**
 * API response envelope whose `result` is a list of [OnAirSongRemote].
 */
@JsonClass(generateAdapter = true)
data class PlaylistRemoteResp(
    val result: List<OnAirSongRemote>,
)
