/*
 * Flow collector that saves the audio's playlist id, as a string, whenever a Ready load state
 * arrives.
 */
package playback

import it.android.gedi.onepodcast.domain.model.content.Audio
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import model.LoadState

internal class LastPlaylistCollector(
    private val manager: PlaybackStateSaver,
    private val audio: Audio
) : FlowCollector<LoadState> {

    override suspend fun emit(value: LoadState) = handleState(value)

    private suspend fun handleState(state: LoadState) {
        if (state != LoadState.Ready) return
        // The returned flow is collected with no action so that its work runs, and its emissions
        // are discarded.
        manager.saveLastPlaylistUseCase(audio.playlistId.toString()).collect()
    }

}
