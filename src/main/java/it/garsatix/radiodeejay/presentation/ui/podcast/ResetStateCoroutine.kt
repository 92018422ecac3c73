/*
 * Clears resume in the current state; a null state stays null.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast

class ResetStateCoroutine(
    private val viewModel: PodcastVM,
) {

    operator fun invoke() {
        viewModel.state.value = viewModel.state.value?.run {
            copy(resume = null)
        }
    }
}
