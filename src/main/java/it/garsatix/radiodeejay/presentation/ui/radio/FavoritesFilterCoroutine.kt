/*
 * Writes the Program entries of the given items as favorites into a copy of the view model's radio
 * state; a null state stays null.
 */
package it.garsatix.radiodeejay.presentation.ui.radio

import app.content.PlayableItem
import it.android.gedi.onepodcast.domain.model.content.Program

class FavoritesFilterCoroutine(
    private val viewModel: RadioVM,
    private val items: List<PlayableItem>
) {
    fun run() {
        viewModel.radioState.value = viewModel.radioState.value?.copy(favorites = items.filterIsInstance<Program>()
        )
    }
}
