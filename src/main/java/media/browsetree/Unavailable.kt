package media.browsetree

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import com.google.common.collect.ImmutableList

/**
 * The answer for a node whose content could not be had (no data, a failed or cancelled load),
 * as against EmptyChildrenHolder's answer for an unknown node.
 */
object Unavailable {
    val result: LibraryResult<ImmutableList<MediaItem>> =
        LibraryResult.ofError(LibraryResult.RESULT_ERROR_UNKNOWN)
}
