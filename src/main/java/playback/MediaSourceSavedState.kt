/*
 * Immutable holder that pairs a media source with its item's ID, list index, content type,
 * position and playback speed.
 */
package playback

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.source.MediaSource
import app.navigation.ContentType

@OptIn(UnstableApi::class)
data class MediaSourceSavedState(
    val mediaSource: MediaSource,
    val mediaItemId: String,
    val mediaItemIndex: Int,
    val mediaItemType: ContentType,
    val mediaItemPosition: Long,
    val playbackSpeed: Float,
)
