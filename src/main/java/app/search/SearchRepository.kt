package app.search

import app.content.PlayableItem
import app.navigation.ContentType
import app.navigation.ItemFilter
import app.navigation.MediaType
import it.android.gedi.onepodcast.domain.enumm.SortType

/**
 * Searches over the content API: by keyword (optionally with the total count), by URL, and the
 * audios of a playlist, a program, a series or a rubric, page by page. Audio lists of a playlist
 * or a series fall back to the stored audios when offline.
 */
interface SearchRepository {
    suspend fun searchByPlaylistId(id: Long, sortType: SortType?, query: String?, page: Int): List<PlayableItem>?

    suspend fun searchByProgramId(
        id: Long,
        filters: List<ContentType>?,
        sortType: SortType?,
        from: String?,
        to: String?,
        page: Int,
        pageSize: Int?
    ): List<PlayableItem>?

    suspend fun searchBySeriesId(id: Long, sortType: SortType?, query: String?, page: Int, pageSize: Int?): List<PlayableItem>?

    // The audios of a rubric.
    suspend fun fetch(query: String, page: Int): List<PlayableItem>?

    suspend fun searchByUrl(query: String, filters: List<MediaType>?, subQuery: String?, limit: Int?, page: Int): List<PlayableItem>?

    suspend fun search(query: String, filters: List<MediaType>?, page: Int, subQuery: String?): List<PlayableItem>?

    suspend fun searchWithCount(
        query: String,
        genre: String?,
        filters: List<MediaType>?,
        language: String?,
        filter: ItemFilter?,
        limit: Int?,
        page: Int,
        sortType: SortType?,
        tag: String?
    ): Pair<Int?, List<PlayableItem>>?
}
