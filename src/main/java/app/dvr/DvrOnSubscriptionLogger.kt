/*
 * Logs the given radio each time it runs as a subscription callback; it ignores the collector it
 * receives and emits nothing.
 */
package app.dvr

import it.android.gedi.onepodcast.domain.model.content.OnAirRadio
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

class DvrOnSubscriptionLogger(
    val item: OnAirRadio
) : suspend (FlowCollector<OnAirRadio?>) -> Unit {

    override suspend fun invoke(p1: FlowCollector<OnAirRadio?>) {
        Logger.t("DvrHelper").i("onSubscription! $item")
    }
}
