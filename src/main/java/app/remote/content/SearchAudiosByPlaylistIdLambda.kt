/*
 * Suspend function object that requests one page of a playlist's audios from the enclosing search
 * source's service with fixed settings.
 */
package app.remote.content

import it.android.gedi.onepodcast.domain.enumm.SortType
import di.ApiResponse
import it.android.gedi.onepodcast.framework.network.model.content.SearchResponse

internal class SearchAudiosByPlaylistIdLambda(
    private val outer: SearchRetrofitSource,
    private val playlistId: Long,
    private val sortType: SortType?,
    private val termOfFilter: String?,
    private val page: Int,
) :
    suspend () -> ApiResponse<SearchResponse> {
    /**
     * Each page holds 15 rows. Only a start bound is sent, built from termOfFilter by
     * toStartOfDayString, and a null sortType sends no sort.
     */
    override suspend operator fun invoke(): ApiResponse<SearchResponse> =
        outer.searchService.searchAudiosByPlaylist(
            pagination_rows = 15,
            id = playlistId.toString(),
            audioType = null,
            sort = sortType?.value,
            startDate = termOfFilter?.let(outer::toStartOfDayString),
            endDate = null,
            page = page,
        )
}
