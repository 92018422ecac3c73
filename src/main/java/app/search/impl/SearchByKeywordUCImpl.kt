/*
 * Runs keyword searches through SearchRepository and, when the requested media types include
 * Audio, replaces each returned item with the result of GetAudioStateUC. There are three entry
 * points. One is a plain paged search. Another returns a pair of count and items. The third is a
 * screen-facing overload that forwards to the counted form with mode, config and the last setting
 * left null.
 */
package app.search.impl

import app.search.SearchRepository
import app.content.PlayableItem
import app.navigation.ItemFilter
import app.navigation.MediaType
import it.android.gedi.onepodcast.domain.enumm.SortType
import app.audio.usecase.GetAudioStateUC

class SearchByKeywordUCImpl(
    val searchRepository: SearchRepository,
    val getAudioStateUC: GetAudioStateUC
) {
    /**
     * If the repository returns null, the result is null. A null mediaTypes list counts as not
     * containing Audio, so the items come back untouched.
     */
    suspend fun invoke(
        query: String,
        mediaTypes: List<MediaType>?,
        page: Int,
        filterValue: String?
    ) = searchRepository.search(query, mediaTypes, page, filterValue)?.let { items ->
        if (mediaTypes?.contains(MediaType.Audio) == true)
             mergeAudioWithAudioState(items)
        else items
    }

    suspend fun invokeWithCount(
        query: String,
        mode: String?,
        mediaType: List<MediaType>?,
        config: String?,
        item: ItemFilter?,
        artistUrl: Int?,
        category: Int,
        url: SortType?,
        maxSettingValue1: String?
    ) = searchRepository.searchWithCount(query, mode, mediaType, config, item, artistUrl, category, url, maxSettingValue1)?.let { pair ->
        if (mediaType?.contains(MediaType.Audio) == true)
            // Only the list half of the pair is mapped. The first value passes through unchanged,
            // and a null list stays null.
            pair.first to pair.second?.let { mergeAudioWithAudioState(it) }
        else pair
    }

    // The search screens' form: one page of one kind (or of full episodes) with the total count.
    suspend fun invoke(query: String, mediaTypes: List<MediaType>?, resultSize: Int?, page: Int, sort: SortType?, onlyFull: ItemFilter? = null) =
        invokeWithCount(query, null, mediaTypes, null, onlyFull, resultSize, page, sort, null)

    /**
     * Items are mapped one by one in order, so the output has the same length as the input.
     */
    private suspend fun mergeAudioWithAudioState(items: List<PlayableItem>) =
        items.map { getAudioStateUC(it) }
}
