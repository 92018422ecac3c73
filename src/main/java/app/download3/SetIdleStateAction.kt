package app.download3

import app.download.DownloadActions

/**
 * Invoking this sets the use case's download state back to IDLE.
 */
internal class SetIdleStateAction(
    private val useCase: ToggleSeriesDownloadUCImpl,
) : () -> Unit {
    override fun invoke() {
        useCase.downloadStates.updateState(null, DownloadActions.DownloadState.IDLE)
    }
}
