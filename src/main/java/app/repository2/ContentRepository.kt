/*
 * Suspending Series store: lookup by Long id may return null; saving.
 */
package app.repository2

import it.android.gedi.onepodcast.domain.model.content.Series

interface ContentRepository {
    suspend fun getById(id: Long): Series?

    suspend fun saveSeries(series: Series)
}
