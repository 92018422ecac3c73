/*
 * Loads one page of radio-pill audios for the view model's program and wraps each audio as a
 * playback-state item. As a side effect, it also updates the view model's popup and favorite
 * flags.
 */
package seeall.fetch

import app.content.OneItemWithPlaybackState
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramPillsVM
import app.navigation.ContentType

class PillsFlowLoader(
    private val vm: SeeAllProgramPillsVM
) {
    suspend fun load(pageNumber: Int): List<OneItemWithPlaybackState>? {
        val programId = vm.args.program.id
        val filterList = listOf(ContentType.RADIO_PILL)

        // Asks for page pageNumber, 15 entries per page, filtered to RADIO_PILL only.
        val rawResult = vm.searchAudiosByProgramIdUC.fetchWithFilters(
            programId,
            filterList,
            null,
            null,
            pageNumber,
            15
        )

        // Items that are null or are not Audio are dropped, so 15 raw entries can yield fewer
        // items, and a null result stays null.
        val entities = rawResult as List<Any?>?
        val mapped = entities?.filterIsInstance<Audio>()?.map { OneItemWithPlaybackState(it) }

        // Runs only if the fetch returned.
        vm.isPopupVisible.set(false)

        // Only an empty first page signals that there is nothing to show.
        if (pageNumber == 1) {
            // A first page that is null or maps to no Audio sets isFavorite; an empty page 3
            // leaves it untouched.
            if (mapped == null || mapped.isEmpty()) {
                vm.isFavorite.set(true)
            }
        }

        return mapped
    }
}
