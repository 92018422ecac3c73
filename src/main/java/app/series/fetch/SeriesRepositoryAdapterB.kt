/*
 * Exposes SeriesRepository as a SongLoader, passing id, page and the optional limit through
 * unchanged.
 */
package app.series.fetch

import app.content.SeriesRepository
import loader.SongLoader

class SeriesRepositoryAdapterB(private val repo: SeriesRepository) : SongLoader {
    override suspend fun loadSongs(id: String, page: Int, limit: Int?) = repo.loadSongs(id, page, limit)
}
