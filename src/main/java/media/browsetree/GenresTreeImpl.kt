/*
 * Fetches the podcasts of one genre through the use case, passing the id as a one-element list
 * with 1 as the second argument. It then converts them to media items using the podcast tree's
 * context and availability flag. If the use case returns null, the shared empty error is returned
 * instead. Because of that fallback, this implementation never actually returns null.
 */
package media.browsetree

import android.annotation.SuppressLint
import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import com.google.common.collect.ImmutableList
import mediaitems.MediaItemConverter
import it.android.gedi.onepodcast.usecase.GetPodcastByGenresUC

class GenresTreeImpl(
    private val podcastTree: PodcastTree,
    private val getPodcastByGenresUC: GetPodcastByGenresUC
) : ChildrenResolver {

    @SuppressLint("RestrictedApi")
    override suspend fun sendSeriesByGenreResult(parentId: String): LibraryResult<ImmutableList<MediaItem>>? {
        return getPodcastByGenresUC.invoke(listOf(parentId), 1)?.let {
            // The params are null, so getChildren builds the reply's extras from the request
            // alone.
            return LibraryResult.ofItemList(
                MediaItemConverter.toMediaItems(
                    it,
                    podcastTree.context, isAvailable = podcastTree.isAvailable
                ),
                null
            )
        } ?: EmptyChildrenHolder.emptyResult
    }
}
