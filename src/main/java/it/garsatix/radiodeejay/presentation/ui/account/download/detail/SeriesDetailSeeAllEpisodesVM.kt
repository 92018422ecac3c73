/*
 * Holds the episode list of one series, whose id comes from the navigation arguments, and loads it
 * once on the IO dispatcher. Two more sources then rewrite the same state LiveData. Player changes
 * update the listened progress and the playing id, and download status events replace the download
 * state of the matching episode. Both updates do nothing until the episodes have loaded, so any
 * event that arrives earlier is lost. Each write copies the current SeriesState, which keeps the
 * other field as it was.
 */
package it.garsatix.radiodeejay.presentation.ui.account.download.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.series.detail.SeriesDetailSeeAllEpisodesFragmentArgs
import download.handler.DownloadUtilDelegate
import it.android.gedi.onepodcast.domain.model.content.Audio
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.databinding.ObservableField
import app.content.PlayingAudio
import app.navigation.DownloadStatus
import app.download3.GetDownloadStateForMediaUC
import usecase.GetPodcastDownloadContentUC
import app.download3.ToggleSeriesDownloadUC2
import base.viewmodel.PlayerStateViewModel

class SeriesDetailSeeAllEpisodesVM(
    savedStateHandle: SavedStateHandle,
    val getDownloadedContentUC: GetPodcastDownloadContentUC,
    toggleDownloadEpisodeUC: ToggleSeriesDownloadUC2,
    getDownloadStateForMediaUC: GetDownloadStateForMediaUC
) : PlayerStateViewModel() {
    val args = SeriesDetailSeeAllEpisodesFragmentArgs.fromSavedStateHandle(savedStateHandle)

    val downloadHelper = DownloadUtilDelegate()

    data class SeriesState(
        val episodes: List<Audio>? = null,
        val playingAudioId: String? = null
    )

    /**
     * Starts as a non-null empty state, so the later copy calls produce a value.
     */
    val state = MutableLiveData(SeriesState())

    init {
        ObservableField<Nothing?>()
        ObservableField<Nothing?>()
        ObservableField<Nothing?>()

        // Loads the downloaded episodes of the series off the main thread
        viewModelScope.launch(Dispatchers.IO) {
            val episodes = getDownloadedContentUC(args.seriesId)
            // LiveData.value may only be set on the main thread, so the loaded result is posted
            // from there.
            withContext(Dispatchers.Main) {
                state.value = state.value?.copy(episodes = episodes)
            }
        }

        downloadHelper.setDependencies(viewModelScope, toggleDownloadEpisodeUC, ::login2)
        downloadHelper.observeDownloadStateChanges(
            getDownloadStateForMediaUC,
            ::updateDownloadState
        )
    }

    override suspend fun onPlayerStateChanged(playerState: PlayingAudio) {
        withContext(Dispatchers.Main) {
            // With no episodes loaded, this returns before playingAudioId is set.
            val episodes = state.value?.episodes ?: return@withContext
            val episodesTemp = episodes.toMutableList()

            // Check if audio has been changed and update it
            if (playerState.playing) {
                // Episode ids are compared as strings against the player's id. An index of -1
                // means the playing audio is not in this series.
                val index = episodesTemp.indexOfFirst { audio -> audio.id.toString() == playerState.id }
                if (index != -1) {
                    // Position and duration are divided by 1000 before being recorded, so 90000
                    // and 1800000 are stored as 90 and 1800. A position of 0 leaves the episode
                    // unchanged.
                    if (playerState.position > 0) {
                        episodesTemp[index] = episodesTemp[index].copyWithListened(
                            playerState.position / 1000,
                            playerState.duration / 1000
                        ) as Audio
                    }
                }
            }

            // The playing id is cleared whenever playback is not active, even if the episode
            // itself was not touched.
            state.value = state.value?.copy(episodes = episodesTemp, playingAudioId = if (playerState.playing) playerState.id else null)
        }
    }

    // A download's new state goes to the row of that episode (matched by id).
    private fun updateDownloadState(status: DownloadStatus) {
        // Before the episodes load, the status is dropped. Afterwards, every episode whose id
        // string equals requestId gets the new status.
        state.value?.episodes?.let { episodes ->
            val updated = episodes.map { if (it.id.toString() == status.requestId) it.copy(downloadState = status) else it }
            state.value = state.value?.copy(episodes = updated)
        }
    }
}
