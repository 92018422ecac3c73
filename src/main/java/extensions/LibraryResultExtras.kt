package extensions

import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService

/**
 * The library root as the browse tree built it, with the extras the caller is to see (whether
 * search is supported). A failed result is returned as it is.
 */
fun withExtras(result: LibraryResult<MediaItem>, extras: Bundle): LibraryResult<MediaItem> {
    val root = result.value ?: return result
    val params = MediaLibraryService.LibraryParams.Builder().setExtras(extras)
    result.params?.let { params.setRecent(it.isRecent).setOffline(it.isOffline).setSuggested(it.isSuggested) }
    return LibraryResult.ofItem(root, params.build())
}
