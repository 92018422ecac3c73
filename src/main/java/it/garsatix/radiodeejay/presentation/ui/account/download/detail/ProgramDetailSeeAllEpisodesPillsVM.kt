/*
 * Keeps a program's episode pills in one LiveData state and updates it from two sources: player
 * updates, which set listened progress and the playing id, and download status changes, which set
 * each episode's download state. Loading starts in init on the IO dispatcher, and the download
 * callbacks are wired right after it.
 */
package it.garsatix.radiodeejay.presentation.ui.account.download.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import download.handler.DownloadUtilDelegate
import it.android.gedi.onepodcast.domain.model.content.Audio
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.series.detail.ProgramDetailFragmentArgs
import androidx.databinding.ObservableField
import app.content.PlayingAudio
import app.navigation.DownloadStatus
import app.download3.AudioRepositoryHolder
import app.download3.GetDownloadStateForMediaUC
import app.download3.ToggleSeriesDownloadUC2
import base.viewmodel.PlayerStateViewModel

class ProgramDetailSeeAllEpisodesPillsVM constructor(
    savedStateHandle: SavedStateHandle,
    val getDownloadedContentUC: AudioRepositoryHolder,
    toggleDownloadEpisodeUC: ToggleSeriesDownloadUC2,
    getDownloadStateForMediaUC: GetDownloadStateForMediaUC
) : PlayerStateViewModel() {

    /**
     * Every update replaces the whole snapshot in state. A null list means nothing is loaded yet,
     * and updates are dropped until a list exists.
     */
    data class ProgramState(
        val episodesPills: List<Audio>? = null,
        val playingAudioId: String? = null
    )

    val downloadHelper = DownloadUtilDelegate()
    val navArgs = ProgramDetailFragmentArgs.fromSavedStateHandle(savedStateHandle)

    val state = MutableLiveData(ProgramState())

    val programImage = ObservableField<String>()
    val programName = ObservableField<String>()
    val programDesc = ObservableField<String>()


    init {

        /**
         * The loader gets this view model itself and runs on the IO dispatcher, so init returns
         * without waiting for it.
         */
        viewModelScope.launch(Dispatchers.IO) {
            ProgramEpisodesPillsLoader(this@ProgramDetailSeeAllEpisodesPillsVM).load()
        }

        /**
         * The helper gets the view model's scope, the toggle use case and login2 as its callback.
         * Status changes come back through updateDownloadState.
         */
        downloadHelper.setDependencies(viewModelScope, toggleDownloadEpisodeUC, this::login2)
        downloadHelper.observeDownloadStateChanges(getDownloadStateForMediaUC, this::updateDownloadState)

    }

    override suspend fun onPlayerStateChanged(playingAudio: PlayingAudio): Unit = withContext(Dispatchers.Main) {
        state.value?.episodesPills?.let { episodes ->
            val updatedListened = episodes.toMutableList()
            // Player values in milliseconds are stored in seconds: position 90500 and duration
            // 1800000 give 90 and 1800. A stopped player or a zero position leaves the rows
            // unchanged.
            if (playingAudio.playing) {
                updatedListened.indexOfFirst { it.id.toString() == playingAudio.id }.let { index ->
                    if (index != -1 && playingAudio.position > 0) {
                        updatedListened[index] = updatedListened[index].copyWithListened(
                            playingAudio.position / 1000,
                            playingAudio.duration / 1000
                        ) as Audio
                    }
                }
            }
            withContext(Dispatchers.Main) {
                // A null state stays null. Otherwise playingAudioId follows the player and becomes
                // null when playback stops.
                state.value = state.value?.let {
                    ProgramState(
                        episodesPills = updatedListened,
                        playingAudioId = if (playingAudio.playing) playingAudio.id else null
                    )
                }
            }
        }
    }

    // A download's new state goes to the row of that episode or pill (matched by id).
    private fun updateDownloadState(status: DownloadStatus) {
        state.value?.episodesPills?.let { audios ->
            val updated = audios.map { if (it.id.toString() == status.requestId) it.copy(downloadState = status) else it }
            // copy keeps playingAudioId as it was.
            state.value = state.value?.copy(episodesPills = updated)
        }
    }
}
