package media.browsetree

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import com.google.common.collect.ImmutableList

/**
 * Supplies the resume entries of the media browse tree.
 */
interface BrowseTree {
    suspend fun sendPodcastResume()

    /**
     * The LibraryResult can carry an error code in place of the item list.
     */
    suspend fun fetchResumeItems(): LibraryResult<ImmutableList<MediaItem>>

    suspend fun sendWebRadioResume()

    suspend fun sendRadioResume()
}
