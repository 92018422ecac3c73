/*
 * Declares the browse operations for one radio program: a menu for a program id, then its pills
 * and episodes lists as Media3 results.
 */
package media.browsetree

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import com.google.common.collect.ImmutableList

interface ProgramTree {
    fun getProgramItems(programId: String): LibraryResult<ImmutableList<MediaItem>>
    suspend fun sendAllProgramPillsResult(): LibraryResult<ImmutableList<MediaItem>>
    suspend fun sendAllProgramEpisodesResult(): LibraryResult<ImmutableList<MediaItem>>
}
