/*
 * Models one zone: an optional name and an optional list of MediaPlayerServiceConnection blocks.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import id.MediaPlayerServiceConnection
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DJZoneRemote(
    val name: String?,
    val blocks: List<MediaPlayerServiceConnection>?
)
