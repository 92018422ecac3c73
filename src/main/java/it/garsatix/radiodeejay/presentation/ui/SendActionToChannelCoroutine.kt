/*
 * Suspends until the view model's event channel accepts the given empty event.
 */
package it.garsatix.radiodeejay.presentation.ui

class SendActionToChannelCoroutine(private val viewModel: MainVM, private val action: MainVM.UiEvent.Empty) {

	suspend fun run() {
		viewModel.eventChannel.send(action)
	}
}
