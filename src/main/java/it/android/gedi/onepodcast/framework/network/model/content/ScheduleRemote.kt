/*
 * Holds one schedule entry decoded from JSON; every field is nullable, so any key may be absent,
 * and it extends MediaPlayerServiceConnection tagged ContentType.SCHEDULE.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import id.ContentType
import id.MediaPlayerServiceConnection
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduleRemote(
    val id: Long?,
    val title: String?,
    val type: String?,
    val episodeId: Long?,
    val hasDetail: Int?,
    val start: String?,
    val end: String?,
    val description: String?,
    val speakers: List<TempScheduleSpeakerRemote>?,
    val appImage: AppImageSizeRemote?
): MediaPlayerServiceConnection(ContentType.SCHEDULE)
