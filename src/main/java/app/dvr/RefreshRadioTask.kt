/*
 * Refreshes every non-null, branded radio in the manager's map from the repository and keeps only
 * non-null results. It then recomputes the interval and schedules the next run on the handler.
 */
package app.dvr

import logging.Logger

class RefreshRadioTask(
    private val helper: OnAirRadioManager
) {

    suspend fun run() {
        for (onAirRadio in helper.radiosByBrand.values) {
            val nonNullOnAirRadio = onAirRadio ?: continue
            val brand = nonNullOnAirRadio.brand
            if (brand != null) {
                Logger.t("DvrHelper").i("REFRESH_RADIO Refreshing onAirRadio for brand " + brand.name)
                val refreshed = helper.radioRepository.fetchBrandOptional(brand)
                Logger.t("DvrHelper").i("refreshed: $refreshed")
                if (refreshed != null) {
                    helper.updateRadioAndEmit(brand, refreshed, true)
                }
            }
        }
        // Updated before posting, so the delay below uses the new interval.
        helper.updateRefreshInterval()
        helper.handler.postDelayed(Runnable { helper.runTask() }, helper.refreshIntervalMs)
    }
}
