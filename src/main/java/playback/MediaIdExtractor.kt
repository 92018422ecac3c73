/*
 * Function object that maps a media item to its media ID.
 */
package playback

import androidx.media3.common.MediaItem

object MediaIdExtractor : (MediaItem) -> String {
    override fun invoke(mediaItem: MediaItem): String = mediaItem.mediaId
}
