package app.remote.content

import it.android.gedi.onepodcast.domain.enumm.SortType

/**
 * Suspend call that searches a playlist's audios for one page, with the result typed as Any.
 */
private class SearchAudiosByPlaylistIdLambda(
    private val outer: SearchRetrofitSource,
    private val playlistId: Long,
    private val sortType: SortType,
    private val termOfFilter: String,
    private val page: Int,
) :
    suspend () -> Any {
    /**
     * Fixed at 15 per page. The playlist id goes in the brand parameter, and only a start date is
     * sent.
     */
    override suspend operator fun invoke(): Any =
        outer.searchService.searchAudiosByPlaylist(
            perPage = 15,
            brand = playlistId.toString(),
            types = null,
            sort = sortType.value,
            startDate = outer.toStartOfDayString(termOfFilter),
            endDate = null,
            page = page,
        )
}
