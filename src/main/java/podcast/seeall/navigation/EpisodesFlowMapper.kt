/*
 * Loads one page of a season's episodes for the see-all screen and wraps each Audio item in a
 * OneItemWithPlaybackState, dropping items of any other type.
 */
package podcast.seeall.navigation

import app.content.OneItemWithPlaybackState
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all.SeeAllEpisodesVM

class EpisodesFlowMapper(
    private val vm: SeeAllEpisodesVM,
) {
    suspend operator fun invoke(page: Int) : List<OneItemWithPlaybackState>? {
        val episodesList =
            vm.audiosUseCase(
                vm.navArgs.seasonId,
                vm.navArgs.series.audiosSortType(),
                page = page,
                15,
                true,
            )
                ?.filterIsInstance<Audio>()
                ?.map { episode ->
                    OneItemWithPlaybackState(oneItem = episode)
                }
        // Cleared after every fetch. An empty or null first page also sets refreshingState: page 1
        // with no episodes sets it, page 3 with none leaves it alone.
        vm.loadingState.set(false)

        return if (episodesList?.isNotEmpty() == true) {
            episodesList
        } else {
            if (page == 1) {
                vm.refreshingState.set(true)
            }
            episodesList
        }
    }
}
