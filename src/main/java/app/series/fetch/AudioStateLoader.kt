/*
 * Starts the owner's series-state lookup for one id on the given scope and returns the pending
 * Deferred.
 */
package app.series.fetch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class AudioStateLoader(
    private val scope: CoroutineScope,
    private val owner: FetchSeriesByIdUCImpl,
    private val seriesId: Long
) {
    fun load(): Deferred<Any?> = scope.async {
        owner.getSingleSeriesStateUC(seriesId.toString())
    }
}
