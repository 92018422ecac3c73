/*
 * Resets the use case's shared download state to IDLE each time it is invoked.
 */
package app.download3

import app.download.DownloadActions

internal class SetIdleStateAction(
    private val useCase: ToggleSeriesDownloadUC,
) : () -> Unit {
    override fun invoke() {
        useCase.downloadStates.value = DownloadActions.State.IDLE
    }
}
