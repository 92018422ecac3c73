/*
 * Fetches one page of radio episodes for the view model's program, 15 per page, and wraps each
 * Audio in a playback-state item, raising the popup flag while the fetch runs.
 */
package seeall.fetch

import app.content.OneItemWithPlaybackState
import app.navigation.ContentType
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramEpisodesVM

internal class FetchEpisodesFlowLambda(
    private val vm: SeeAllProgramEpisodesVM
) {

    internal suspend operator fun invoke(page: Int) : List<OneItemWithPlaybackState>? {
        vm.isPopupVisible.set(true)

        val podcastId = vm.args.program.id
        val typeList = listOf(ContentType.RADIO_EPISODE)
        val response = vm.searchAudiosByProgramIdUC.fetchWithFilters(
            podcastId, typeList, null, null, page, 15
        )
        // A null response stays null through to the return, and any non-Audio results are dropped.
        val episodes = response?.filterIsInstance<Audio>()

        val items = episodes?.map { audio -> OneItemWithPlaybackState(audio) }
        vm.isPopupVisible.set(false)

        // An empty or missing first page sets the flag
        if (page == 1) {
            // Example: page 1 returning zero episodes sets isFavorite and still returns the empty
            // list, while page 2 never touches the flag.
            if (items != null && items.isNotEmpty())
                return items
            else vm.isFavorite.set(true)
        }
        return items
    }

}
