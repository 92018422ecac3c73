package download

import app.download3.ObserveAndSaveDownloadedItemsUC
import app.navigation.DownloadStatus
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

// The steps DJApplication chains on the download states it follows for the whole app run; each
// gets the use case whose repository the states come from.

private const val TAG = "ObserveAndSaveDownloadedItems"

/** Logs that following the download states has started. */
class DownloadedItemsStartStep(
    private val useCase: ObserveAndSaveDownloadedItemsUC,
) : suspend (FlowCollector<DownloadStatus>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<DownloadStatus>) {
        Logger.tag = TAG
        Logger.d("start observing the download states")
    }
}

/** Logs each download state before it is saved. */
class DownloadedItemsStep(
    private val useCase: ObserveAndSaveDownloadedItemsUC,
) : suspend (DownloadStatus) -> Unit {
    override suspend fun invoke(status: DownloadStatus) {
        Logger.tag = TAG
        Logger.d("download state: $status")
    }
}

/** Logs the end of the download states, and the error that ended them if any. */
class DownloadedItemsEndStep(
    private val useCase: ObserveAndSaveDownloadedItemsUC,
) : suspend (FlowCollector<DownloadStatus>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<DownloadStatus>, cause: Throwable?) {
        Logger.tag = TAG
        if (cause == null) Logger.d("stopped observing the download states") else Logger.e(cause, "download states ended")
    }
}

/** Saves each download state through the use case, so the stored downloads follow the service. */
class DownloadedItemsCollector(
    private val useCase: ObserveAndSaveDownloadedItemsUC,
) : FlowCollector<DownloadStatus> {
    override suspend fun emit(value: DownloadStatus) {
        useCase.saveItem(value)
    }
}
