/*
 * Defines the podcast branch: its root children, its genre and series lists, and the context and
 * availability flag used to convert podcasts into items.
 */
package media.browsetree

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import com.google.common.collect.ImmutableList

interface PodcastTree {
    val isAvailable: Boolean

    val context: Context

    fun getRootChildren(): LibraryResult<ImmutableList<MediaItem>>

    suspend fun sendGenresResult(): LibraryResult<ImmutableList<MediaItem>>

    suspend fun sendSeriesResult(): LibraryResult<ImmutableList<MediaItem>>
}
