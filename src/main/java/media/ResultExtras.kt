package media

import androidx.media3.common.MediaItem

import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService

import android.os.Bundle

/**
 * Merges the given extras into the existing params extras, if any,
 * then creates a result with the item, or an error result when there is no item.
 */
fun LibraryResult<MediaItem>.mergeExtras(extras: Bundle): LibraryResult<MediaItem> {
    // Keys in extras overwrite existing ones; the existing bundle is mutated, not copied.
    val mergedExtras = params?.extras?.apply {
        putAll(extras)
    } ?: extras

    val options = MediaLibraryService.LibraryParams.Builder().setExtras(mergedExtras).setRecent(false).setOffline(false).setSuggested(false).build()
    return (this.value?.let {
        LibraryResult.ofItem(
            it,
            options
        )
    } ?: LibraryResult.ofError(-1, null))
}
