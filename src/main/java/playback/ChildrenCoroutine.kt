/*
 * Answers a media library children request for parentId as a suspend function object. It asks the
 * load-children manager for a result, merges the request's extras into the extras that result
 * carries, and wraps the item list in a LibraryResult. Because the request's keys are written
 * last, they win: result extras A=1 plus request extras A=2 give A=2.
 */
package playback

import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import com.google.common.collect.ImmutableList
import kotlinx.coroutines.CoroutineScope

class ChildrenCoroutine(
    private val callback: OneMediaSessionCallback,
    private val parentId: String,
    private val options: MediaLibraryService.LibraryParams?,
) : suspend (CoroutineScope) -> LibraryResult<ImmutableList<MediaItem>> {
    override suspend fun invoke(
        coroutineScope: CoroutineScope,
    ): LibraryResult<ImmutableList<MediaItem>> {
        val checkNotNull = callback.service.getAaLoadChildrenManager()
            .get()
        val bundle = checkNotNull.sendSeasonsResult(parentId)
        // With no request params, an empty Bundle is used, so the merge and the builder below get
        // a Bundle either way.
        val arguments = options?.extras ?: Bundle.EMPTY

        // The request extras are merged into the extras the result already carries, if any
        val item = bundle.params
        val v = item?.extras
        v?.putAll(arguments)

        val libraryParams = MediaLibraryService.LibraryParams.Builder()
            .setExtras(v ?: arguments)
            .build()
        // A null item list produces no result here, which the return below turns into an error.
        val listResult = bundle.value?.let { LibraryResult.ofItemList(it, libraryParams) }

        // -1 is the unknown error code
        return listResult ?: LibraryResult.ofError(-1, null)
    }
}
