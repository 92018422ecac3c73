/*
 * Loads the browse children of one genre id. The manager turns a null return into the shared empty
 * error.
 */
package media.browsetree

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import com.google.common.collect.ImmutableList

interface ChildrenResolver {
    suspend fun sendSeriesByGenreResult(parentId: String): LibraryResult<ImmutableList<MediaItem>>?
}
