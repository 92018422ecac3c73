package app.remote.content

import app.navigation.ItemFilter
import app.navigation.MediaType
import it.android.gedi.onepodcast.domain.enumm.SortType

class SearchByKeywordWithCountBlock(
    private val searchRetrofitSource: SearchRetrofitSource,
    private val keyword: String,
    private val countItem: Int?,
    private val genres: List<MediaType>?,
    private val filterByType: ItemFilter?,
    private val filterBy: SortType?,
    private val people: String?,
    private val state: String?,
    private val page: Int,
    private val orderBy: String
) : suspend () -> Any {
    /**
     * Page size falls back to 15 when countItem is null. The people argument is sent as type, and
     * the name of filterByType is sent as sort. Keyword and genres are encoded as in
     * SearchByKeywordBlock.
     */
    override suspend fun invoke(): Any =
        searchRetrofitSource.searchService.search(
            limit = countItem ?: 15,
            keyword = "*$keyword*",
            type = people,
            genres = genres?.joinToString(separator = ",") { it.name },
            state = state,
            sort = filterByType?.name,
            filter = null,
            page = page,
            // sort direction, descending when none is given
            people = filterBy?.value ?: "desc",
            order = orderBy
        )
}
