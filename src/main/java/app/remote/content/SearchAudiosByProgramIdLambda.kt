/*
 * Suspend function object that requests one page of a program's audios, optionally filtered by
 * genres and a day range.
 */
package app.remote.content

import app.navigation.ContentType
import it.android.gedi.onepodcast.domain.enumm.SortType
import di.ApiResponse
import it.android.gedi.onepodcast.framework.network.model.content.SearchResponse

internal class SearchAudiosByProgramIdLambda(
    private val outer: SearchRetrofitSource,
    private val programId: Long,
    private val genres: List<ContentType>?,
    private val sortType: SortType?,
    private val from: String?,
    private val to: String?,
    private val limit: Int?,
    private val page: Int
) : suspend () -> ApiResponse<SearchResponse> {
    /**
     * Rows default to 15 and sort defaults to desc. Genres are joined by commas of their values.
     * from and to gain T00:00:00 and T23:59:59, so both boundary days are covered whole.
     */
    override suspend fun invoke(): ApiResponse<SearchResponse> =
        outer.searchService.searchProgramAudios(
            pagination_rows = limit ?: 15,
            id = programId.toString(),
            audioType = genres?.joinToString(",") { it.value },
            startDate = from?.let { it + "T00:00:00" },
            endDate = to?.let { it + "T23:59:59" },
            sort = sortType?.value ?: "desc",
            page = page,
        )
}
