/*
 * Starts, in the given scope, a concurrent fetch of one brand's on-air radio and returns its
 * Deferred so callers can await the result later.
 */
package app.dvr

import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.content.OnAirRadio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class DeferredBrandLoader(
    private val scope: CoroutineScope,
    private val helper: OnAirRadioManager,
    private val brand: Brand,
) {
    fun load(): Deferred<OnAirRadio?> {
        // Any exception from the fetch is rethrown to whoever awaits this Deferred.
        return scope.async {
            DeferredRadioFetch(helper, brand).run()
        }
    }
}
