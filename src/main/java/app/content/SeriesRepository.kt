package app.content

import it.android.gedi.onepodcast.domain.model.content.Series

/**
 * The station's podcast series: its own brand's page by page, one genre's page by page, and one
 * series by id, with or without its seasons.
 */
interface SeriesRepository {
    suspend fun loadPage(page: Int?, pageSize: Int?): List<Series>?

    suspend fun getSeries(id: Long, withSeasons: Boolean): Series?

    suspend fun loadSongs(genreId: String, page: Int, pageSize: Int?): List<Series>?
}
