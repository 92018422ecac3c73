package app.remote.content

import app.navigation.MediaType

class SearchByKeywordBlock(
    private val searchRetrofitSource: SearchRetrofitSource,
    private val keyword: String,
    private val genres: List<MediaType>?,
    private val page: Int,
    private val order: String,
) : suspend () -> Any {
    /**
     * The keyword is wrapped in asterisks, so "rock" is sent as "*rock*". Genres are joined by
     * enum name, e.g. "A,B". Null genres stay null.
     */
    override suspend fun invoke(): Any =
        searchRetrofitSource.searchService.search(
            limit = 15,
            keyword = "*$keyword*",
            type = null,
            genres = genres?.joinToString(separator = ",") { it.name },
            state = null,
            sort = null,
            filter = null,
            page = page,
            people = "desc",
            order = order,
        )
}
