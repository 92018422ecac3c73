/*
 * Copies the download state of one media id into the player view model and logs each state under
 * the PlayerVM tag.
 */
package app.player

import app.download.MediaFlowSource
import logging.Logger as Logger2
import it.garsatix.radiodeejay.presentation.ui.player.PlayerVM
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged

class LaunchDownloadStateFlow(
    private val playerVm: PlayerVM,
    private val downloadId: Long
) {
    /**
     * Suspends until the source flow ends; distinctUntilChanged drops repeated equal states, so
     * downloadState and the log change only on real transitions.
     */
    suspend fun collectState() {
        MediaFlowSource.MediaFlowDefaults.forMediaId(playerVm.mediaFlowSource, downloadId)
            .distinctUntilChanged().collect { state ->
                playerVm.downloadState.value = state
                Logger2.setTag("PlayerVM")
                Logger2.log(state.toString())
            }
    }
}
