/*
 * Replaces podcastAudios in the FavoritesVM state with only the Audio entries of the given items;
 * a null state is written back as null.
 */
package it.garsatix.radiodeejay.presentation.ui.account.favorites

import app.content.PlayableItem
import it.android.gedi.onepodcast.domain.model.content.Audio

class FavoritesPodcastAudiosUpdate(
    private val viewModel: FavoritesVM,
    private val items: List<PlayableItem>
) {
    fun update() {
        val currentState = viewModel.state.value
        viewModel.state.value = currentState?.copy(
            podcastAudios = items.mapNotNull { it as? Audio }
        )
    }
}
