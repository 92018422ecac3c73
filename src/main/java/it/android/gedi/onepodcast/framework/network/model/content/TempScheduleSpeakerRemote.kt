/*
 * Models a schedule speaker that holds only an optional name and passes
 * ContentType.SCHEDULE_SPEAKER to its supertype's constructor.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonClass
import id.ContentType
import id.MediaPlayerServiceConnection

@JsonClass(generateAdapter = true)
data class TempScheduleSpeakerRemote(
  val name: String?,
) : MediaPlayerServiceConnection(ContentType.SCHEDULE_SPEAKER)
