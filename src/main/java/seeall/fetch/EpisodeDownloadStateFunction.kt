/*
 * Applies a download status to the matching Audio items in the controller's snapshot, then forces
 * a model rebuild so the list can show the new state.
 */
package seeall.fetch

import app.navigation.DownloadStatus
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramEpisodesVM

class EpisodeDownloadStateFunction(
    private val vm: SeeAllProgramEpisodesVM
) : (DownloadStatus) -> Unit {

    override fun invoke(model: DownloadStatus) {
        // With no controller nothing is updated or rebuilt, and null entries and non-Audio items
        // in the snapshot are skipped.
        vm.controller?.let { controller ->
            controller.snapshot().forEach { data ->
                data?.oneItem?.let { oneItem ->
                    if (model.requestId == oneItem.id.toString()) {
                        if (oneItem is Audio) {
                            oneItem.downloadState = model
                        }
                    }
                }

            }
            controller.requestForcedModelBuild()
        }
    }


}
