package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonClass

/**
 * A song of the live channel, now playing or already played; every field may be absent.
 */
@JsonClass(generateAdapter = true)
data class OnAirSongRemote(
    val songHash: String?,
    val programId: String?,
    val programName: String?,
    val datePlay: String?,
    val artist: String?,
    val title: String?,
    val coverUrl: String?,
)
