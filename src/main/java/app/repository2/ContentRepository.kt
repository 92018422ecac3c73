package app.repository2

import it.android.gedi.onepodcast.domain.model.content.Series

interface ContentRepository {
    /**
     * A successful result may still hold a null series.
     */
    suspend fun fetchSeriesById(id: Long): Result<Series?>

    suspend fun saveSeries(series: Series): Result<Series>
}
