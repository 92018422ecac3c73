/*
 * Applies a download status to the see-all episode list. Each Audio item in the controller's
 * snapshot whose id, as text, equals requestId gets that status as its downloadState. The
 * controller is then forced to rebuild so the change shows; nothing happens while the view model
 * has no controller.
 */
package podcast.seeall.navigation

import app.content.OneItemWithPlaybackState
import app.navigation.DownloadStatus
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all.SeeAllEpisodesVM

class EpisodeDownloadStateUpdater(
    private val vm: SeeAllEpisodesVM,
) : (DownloadStatus) -> Unit {
    override fun invoke(status: DownloadStatus) {
        vm.controller?.run {
            snapshot()
                .onEach { oneItemWithPlaybackState: OneItemWithPlaybackState? ->
                    if (status.requestId == oneItemWithPlaybackState?.oneItem?.id.toString()) {
                        (oneItemWithPlaybackState?.oneItem as? Audio)?.downloadState = status
                    }
                }
            requestForcedModelBuild()
        }
    }
}
