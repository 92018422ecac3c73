/*
 * When invoked, maps a fetched SeriesSeasonRemote to season content, resolving brand ids through
 * the repository's local brand source.
 */
package app.remote.content

import app.content.mapper.toSeriesSeasonContent
import it.android.gedi.onepodcast.framework.network.model.content.SeriesSeasonRemote

class SeriesSeasonFetchLambda(private val repository: ContentRepository) {
    suspend operator fun invoke(result: SeriesSeasonRemote) =
        result.toSeriesSeasonContent { repository.brandLocalSource.fetchBrandById(it) }
}
