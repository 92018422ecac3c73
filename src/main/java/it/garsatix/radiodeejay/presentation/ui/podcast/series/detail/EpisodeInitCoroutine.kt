/*
 * Applies the stored visibility flag to the view model through setVisible.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast.series.detail

class EpisodeInitCoroutine(val vm: EpisodeDetailVM, val visible: Boolean) {
    suspend fun invoke() {
        vm.setVisible(visible)
    }
}
