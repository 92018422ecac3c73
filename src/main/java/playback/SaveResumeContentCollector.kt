/*
 * Flow collector that, for each load state other than Loading, runs the saver's companion saves
 * for the content: the last audio for its type, then the series, podcast and radio episode states,
 * each given resetPosition.
 */
package playback

import it.android.gedi.onepodcast.domain.model.content.AudioContent
import kotlinx.coroutines.flow.FlowCollector
import model.LoadState
import playback.PlaybackStateSaver.Companion.saveLastAudioForType
import playback.PlaybackStateSaver.Companion.savePodcastEpisodeState
import playback.PlaybackStateSaver.Companion.saveRadioEpisodeState
import playback.PlaybackStateSaver.Companion.saveSeriesEpisodeState

internal class SaveResumeContentCollector(
    private val resetPosition: Boolean,
    private val manager: PlaybackStateSaver,
    private val contentId: String,
    private val audio: AudioContent
) : FlowCollector<LoadState> {

    override suspend fun emit(value: LoadState) = handleState(value)

    private suspend fun handleState(state: LoadState) {

        // Unlike the playlist and series collectors, any state but Loading triggers the saves.
        if (state == LoadState.Loading) return

        saveLastAudioForType(resetPosition, manager, contentId, audio)
        saveSeriesEpisodeState(audio, resetPosition, manager)
        savePodcastEpisodeState(audio, resetPosition, manager)
        saveRadioEpisodeState(audio, resetPosition, manager)
    }

}
