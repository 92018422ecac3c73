package app.remote.content

import app.api.SearchApi
import app.date.DateFormats
import app.content.PlayableItem
import app.navigation.ContentType
import app.navigation.ItemFilter
import app.navigation.MediaType
import app.remote.RemoteSource
import content.source.ContentSource
import data.result.DataResult
import it.android.gedi.onepodcast.domain.enumm.SortType
import it.android.gedi.onepodcast.domain.model.content.Brand

/**
 * Every search the app makes, over the search endpoint: by keyword (with or without the total),
 * by URL, and the audios of a program, a playlist, a series or a rubric. Each request and its
 * mapping are the blocks beside this file; brands are resolved from the local source.
 */
class SearchRetrofitSource(
    val searchService: SearchApi,
    val brandLocalSource: ContentSource
) : RemoteSource() {

    suspend fun resolveBrandById(brandId: String): Brand? = brandLocalSource.fetchBrandById(brandId)

    /**
     * A day ("2025-03-01") as the first second of it, the form the start bound takes. An audio's
     * own date reads day first ("01/03/2025", as the related-audios loader passes it).
     */
    fun toStartOfDayString(date: String): String =
        (if ('/' in date) DateFormats.DATE_FORMAT.print(DateFormats.DATE_SLASH_FORMAT.parseDateTime(date)) else date) + "T00:00:00"

    /**
     * A program's audios of the given types, optionally between two days.
     */
    suspend fun fetchSortedFiltered(
        id: Long,
        filter: List<ContentType>?,
        sortType: SortType?,
        page: Int,
        query: String?,
        subQuery: String?,
        limit: Int?
    ): DataResult<List<PlayableItem>> =
        safeCall(SearchAudiosByProgramIdLambda(this, id, filter, sortType, query, subQuery, limit, page))
            .transform(SearchAudiosByProgramIdLambda2(this)::invoke)

    suspend fun searchByQuery(query: String, filters: List<MediaType>?, page: Int, subQuery: String?): DataResult<List<PlayableItem>> =
        safeCall(SearchByKeywordBlock(this, query, filters, page, subQuery))
            .transform(SearchKeywordBrandResolver(this)::invoke)

    /**
     * The audios of a rubric (category).
     */
    suspend fun fetchByPosition(query: String, page: Int): DataResult<List<PlayableItem>> =
        safeCall(SearchAudiosByRubricLambda(this, query, page)::invoke)
            .transform(SearchAudiosByRubricMapper(this)::invoke)

    suspend fun searchWithFilters(
        query: String,
        genre: String?,
        filters: List<MediaType>?,
        language: String?,
        filter: ItemFilter?,
        limit: Int?,
        page: Int,
        sortType: SortType?,
        tag: String?
    ): DataResult<Pair<Int?, List<PlayableItem>>> =
        safeCall(SearchByKeywordWithCountBlock(this, query, limit, filters, filter, sortType, genre, language, page, tag))
            .transform { SearchByKeywordWithCountLambda(it) }

    suspend fun searchPaged(query: String, filters: List<MediaType>?, subQuery: String?, limit: Int?, page: Int): DataResult<List<PlayableItem>> =
        safeCall { SearchByUrlLambda(limit, filters, query, subQuery, page) }
            .transform { ResolveBrandSearchLambda(it) }

    /**
     * A playlist's audios, from the day in [query] on when given.
     */
    suspend fun fetchSortedByDate(id: Long, sortType: SortType?, query: String?, page: Int): DataResult<List<PlayableItem>> =
        safeCall(SearchAudiosByPlaylistIdLambda(this, id, sortType, query, page))
            .transform(SearchAudiosByPlaylistIdResultLambda(this))

    /**
     * A series' audios, from the day in [query] on when given.
     */
    suspend fun fetchSortedPage(id: Long, sortType: SortType?, query: String?, page: Int, pageSize: Int?): DataResult<List<PlayableItem>> =
        safeCall(SearchAudiosBySeriesIdLambda(this, id, sortType, query, pageSize, page)::invoke)
            .transform(SearchAudiosBySeriesContinuation(this)::invoke)
}
