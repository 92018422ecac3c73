/*
 * Replaces series in the FavoritesVM state with only the Series entries of the given items; a null
 * state is written back as null.
 */
package it.garsatix.radiodeejay.presentation.ui.account.favorites

import app.content.PlayableItem
import it.android.gedi.onepodcast.domain.model.content.Series

class FavoritesSeriesUpdate(
    private val viewModel: FavoritesVM,
    private val items: List<PlayableItem>
) {

    fun update() {
        val currentState = viewModel.state.value
        viewModel.state.value = currentState?.copy(
            series = items.mapNotNull { it as? Series }
        )
    }
}
