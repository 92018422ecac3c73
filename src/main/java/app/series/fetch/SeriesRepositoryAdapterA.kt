/*
 * Exposes SeriesRepository as a series PageLoader, passing page and pageSize through unchanged,
 * nulls included.
 */
package app.series.fetch

import app.content.SeriesRepository
import loader.PageLoader

class SeriesRepositoryAdapterA(private val repo: SeriesRepository) : PageLoader<it.android.gedi.onepodcast.domain.model.content.Series> {
    override suspend fun loadPage(page: Int?, pageSize: Int?) = repo.loadPage(page, pageSize)
}
