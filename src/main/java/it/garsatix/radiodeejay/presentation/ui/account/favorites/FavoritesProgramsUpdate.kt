/*
 * Replaces programs in the FavoritesVM state with only the Program entries of the given items; a
 * null state is written back as null.
 */
package it.garsatix.radiodeejay.presentation.ui.account.favorites

import app.content.PlayableItem
import it.android.gedi.onepodcast.domain.model.content.Program

class FavoritesProgramsUpdate(
    private val viewModel: FavoritesVM,
    private val items: List<PlayableItem>
) {

    fun update() {
        val currentState = viewModel.state.value
        viewModel.state.value = currentState?.copy(
            programs = items.mapNotNull { it as? Program }
        )
    }
}
