/*
 * Declares four suspending queries, each returning a LibraryResult that wraps an ImmutableList of
 * MediaItem, the result type media3 library session callbacks use.
 */
package media.browsetree

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import com.google.common.collect.ImmutableList

/**
 * Supplies the resume entries of the media browse tree.
 */
interface BrowseTree {
    suspend fun fetchPodcastResumes(): LibraryResult<ImmutableList<MediaItem>>

    suspend fun observeResumeItems(): LibraryResult<ImmutableList<MediaItem>>

    suspend fun fetchWebRadioResumes(): LibraryResult<ImmutableList<MediaItem>>

    suspend fun fetchRadioResumes(): LibraryResult<ImmutableList<MediaItem>>
}
