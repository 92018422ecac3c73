/*
 * Searches by URL through SearchRepository and, if the media types include Audio, passes every
 * result item through GetAudioStateUC before returning it.
 */
package app.search.impl

import app.search.SearchRepository
import app.auth.api.AuthCalls
import app.content.PlayableItem
import app.navigation.MediaType
import app.audio.usecase.GetAudioStateUC

class SearchByUrlUCImpl(
    val searchRepository: SearchRepository,
    val getAudioStateUC: GetAudioStateUC
) {
    suspend operator fun invoke(
        query: String,
        mediaType: List<MediaType>,
        order: String? = null,
        limit: Int? = null,
        category: Int = 1
    ) =
        searchRepository.searchByUrl(query, mediaType, order, limit, category)?.let {
            // A null repository result skips this block and yields null. A non-empty list without
            // Audio is returned as is.
            if (mediaType.contains(MediaType.Audio))
                mergeAudioWithAudioState(it)
            else it
        }

    private suspend fun mergeAudioWithAudioState(items: List<PlayableItem>) =
        items.map { getAudioStateUC(it) }
}
