/*
 * Starts the owner's remote seasons request for one series id, passed as a string, and returns the
 * untyped Deferred.
 */
package app.series.fetch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Esegue la richiesta per le stagioni in async.
 */
class SeasonsLoader(
    private val scope: CoroutineScope,
    private val owner: FetchSeriesByIdUCImpl,
    private val seriesId: Long
) {
    fun load(): Deferred<Any?> = scope.async {
        owner.getSeriesSeasonByIdUC.remoteSource(seriesId.toString())
    }
}
