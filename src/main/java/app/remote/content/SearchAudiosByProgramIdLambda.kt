package app.remote.content

import app.navigation.ContentType
import it.android.gedi.onepodcast.domain.enumm.SortType

private class SearchAudiosByProgramIdLambda(
    private val outer: SearchRetrofitSource,
    private val programId: Long,
    private val genres: List<ContentType>?,
    private val sortType: SortType?,
    private val from: String?,
    private val to: String?,
    private val limit: Int?,
    private val page: Int
) : suspend () -> Any {
    /**
     * A null limit means 15 per page, and a null sort means "desc". Genres are sent comma-joined
     * by value. Dates cover whole days, so D becomes DT00:00:00 and DT23:59:59.
     */
    override suspend fun invoke(): Any =
        outer.searchService.searchProgramAudios(
            perPage = limit ?: 15,
            programId = programId.toString(),
            genres = genres?.joinToString(",") { it.value },
            fromDate = from?.let { it + "T00:00:00" },
            toDate = to?.let { it + "T23:59:59" },
            sortType = sortType?.value ?: "desc",
            page = page,
        )
}
