/*
 * Stores the given audio list as the pills list in the view model's state; a null state stays
 * null.
 */
package it.garsatix.radiodeejay.presentation.ui.account.download.detail

import it.android.gedi.onepodcast.domain.model.content.Audio

internal suspend fun PillsInitCoroutine(
    vm: ProgramDetailSeeAllEpisodesPillsVM,
    data: List<Audio>
) {
    vm.state.value = vm.state.value?.copy(episodesPills = data)
}
