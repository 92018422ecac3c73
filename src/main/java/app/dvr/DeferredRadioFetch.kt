/*
 * Fetches one brand's on-air radio from the manager's repository, hands it to the manager's update
 * step, then returns it.
 */
package app.dvr

import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.content.OnAirRadio

class DeferredRadioFetch(
    private val helper: OnAirRadioManager,
    private val brand: Brand,
) {
    suspend fun run(): OnAirRadio? {
        val onAirRadio = helper.radioRepository.fetchBrandOptional(brand)
        // Runs even when the fetch returned null.
        helper.updateRadioAndEmit(brand, onAirRadio, false)
        return onAirRadio
    }
}
