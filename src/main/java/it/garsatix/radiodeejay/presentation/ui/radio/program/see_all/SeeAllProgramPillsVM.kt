/*
 * Keeps the list's playback and download state in step with the player and the download system. It
 * holds the controller that the fragment gives it. When the player or a download changes, it edits
 * the matching items in the controller's current snapshot in place and forces a model rebuild.
 * Download work goes through DownloadUtilDelegate, which init wires to viewModelScope, the toggle
 * use case and login2, and whose state changes feed updateDownloadState. Both callbacks return
 * early while no controller is set.
 */
package it.garsatix.radiodeejay.presentation.ui.radio.program.see_all

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.content.PlayingAudio
import dagger.hilt.android.lifecycle.HiltViewModel
import app.download3.GetDownloadStateForMediaUC
import app.download3.ToggleSeriesDownloadUC2
import download.handler.DownloadUtilDelegate
import javax.inject.Inject
import kotlin.math.min
import app.livedata.OneShotLiveData
import seeall.fetch.SeeAllProgramPillsFragmentArgs
import app.audio.usecase.SearchAudiosByProgramIdUseCase
import base.viewmodel.FavoriteStateSource
import base.viewmodel.PlayerStateViewModel
import app.navigation.DownloadStatus
import it.android.gedi.onepodcast.domain.model.content.Audio

@HiltViewModel
class SeeAllProgramPillsVM @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val searchAudiosByProgramIdUC: SearchAudiosByProgramIdUseCase,
    toggleDownloadEpisodeUC: ToggleSeriesDownloadUC2,
    getDownloadStateForMediaUC: GetDownloadStateForMediaUC,
) : PlayerStateViewModel(), FavoriteStateSource {

    /**
     * Set by the fragment in onViewCreated and null before that.
     */
    var controller: SeeAllProgramPillsController? = null

    internal val downloadHelper = DownloadUtilDelegate()

    internal val args: SeeAllProgramPillsFragmentArgs = SeeAllProgramPillsFragmentArgs.fromSavedStateHandle(savedStateHandle)

    override val isPopupVisible: OneShotLiveData<Boolean> = OneShotLiveData()

    override val isFavorite: OneShotLiveData<Boolean> = OneShotLiveData()

    init {
        downloadHelper.also {
            // Dependencies are set before the observer is registered, so toggles made from a state
            // change already have their scope and use case.
            it.setDependencies(viewModelScope, toggleDownloadEpisodeUC, ::login2)
            it.observeDownloadStateChanges(getDownloadStateForMediaUC, ::updateDownloadState)
        }
    }

    /**
     * Puts a download's new state on the row of its audio and redraws the list; nothing happens
     * while no controller is attached.
     */
    private fun updateDownloadState(state: DownloadStatus) {
        val controller = controller ?: return
        // Matching compares the audio id as text with requestId; for example, id 42 matches "42".
        controller.snapshot().forEach { item ->
            (item?.oneItem as? Audio)?.takeIf { it.id.toString() == state.requestId }?.downloadState = state
        }
        controller.requestForcedModelBuild()
    }

    override suspend fun onPlayerStateChanged(playingAudio: PlayingAudio) {
        val controller = controller ?: return

        // Marks the playing item and updates its progress, capped at 100
        for (item in controller.snapshot()) {
            if (item != null) {
                // Every non-null item is recomputed, so the item that was playing before is
                // switched off and at most the current id stays playing.
                item.playing = item.oneItem?.id.toString() == playingAudio.id && playingAudio.playing
            }
            if (item?.oneItem?.id.toString() == playingAudio.id && playingAudio.playing) {
                // Requiring both values to be positive avoids dividing by zero. For example,
                // position 30000 and duration 120000 give 3000000 / 120000 = 25, and a position
                // past the duration is capped at 100.
                if (playingAudio.position > 0 && playingAudio.duration > 0) {
                    item?.percentagePosition = min(100, ((playingAudio.position * 100) / playingAudio.duration).toInt())
                }
            }
        }

        // The items were changed in place and no new paging data was submitted, so the rebuild has
        // to be forced.
        controller.requestForcedModelBuild()
    }
}
