/*
 * View model for the program's full episode list. During init it sets up the download toggler with
 * this model's scope, the download use case and a login callback. It also makes the toggler watch
 * download-state changes. When the player state changes, it edits the flags of the items already
 * loaded in the controller and then forces the controller to rebuild.
 */
package it.garsatix.radiodeejay.presentation.ui.radio.program.see_all

import androidx.databinding.ObservableField
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.viewmodel.FavoriteStateSource
import base.viewmodel.PlayerStateViewModel
import download.handler.DownloadUtilDelegate
import app.download3.GetDownloadStateForMediaUC
import app.download3.ToggleSeriesDownloadUC2
import javax.inject.Inject
import app.livedata.OneShotLiveData
import app.content.PlayingAudio
import app.audio.usecase.SearchAudiosByProgramIdUseCase
import seeall.fetch.SeeAllProgramEpisodesFragmentArgs
import seeall.fetch.EpisodeDownloadStateFunction

class SeeAllProgramEpisodesVM
@Inject
constructor(
    savedStateHandle: SavedStateHandle,
    val searchAudiosByProgramIdUC: SearchAudiosByProgramIdUseCase,
    toggleDownloadEpisodeUC: ToggleSeriesDownloadUC2,
    getDownloadStateForMediaUC: GetDownloadStateForMediaUC,
) : PlayerStateViewModel(),
    FavoriteStateSource {

    val downloadToggler = DownloadUtilDelegate()

    val args: SeeAllProgramEpisodesFragmentArgs =
        SeeAllProgramEpisodesFragmentArgs.fromSavedStateHandle(savedStateHandle)

    // Assigned by the fragment in onViewCreated; while it is null, player-state changes are
    // ignored.
    var controller: SeeAllProgramEpisodesController? = null

    private val _isPopupVisible = OneShotLiveData<Boolean>()
    override val isPopupVisible: OneShotLiveData<Boolean> get() = _isPopupVisible

    private val _isFavorite = OneShotLiveData<Boolean>()
    override val isFavorite: OneShotLiveData<Boolean> get() = _isFavorite

    private val title = ObservableField<String>()
    private val date = ObservableField<String>()
    private val duration = ObservableField<String>()

    init {
        // Download toggles run in viewModelScope, so work that has not finished is cancelled when
        // the view model is cleared.
        downloadToggler.setDependencies(viewModelScope, toggleDownloadEpisodeUC, ::login2)
        downloadToggler.observeDownloadStateChanges(
            getDownloadStateForMediaUC,
            EpisodeDownloadStateFunction(this)
        )
    }

    // Marks the episode that is playing, updates its progress and rebuilds the list.
    override suspend fun onPlayerStateChanged(p: PlayingAudio) {
        controller?.run {
            snapshot().forEach { item1 ->
                item1?.playing = item1?.oneItem?.id.toString() == p.id && p.playing
                if (item1?.oneItem?.id.toString() == p.id && p.playing) {
                    // Skips zero or unknown position or duration, so there is no division by zero;
                    // for example, position 30 of 120 gives 3000 / 120 = 25, and 130 of 120 gives
                    // 108, which is capped to 100.
                    if (p.position > 0 && p.duration > 0 && item1 != null) {
                        item1.percentagePosition =
                            ((p.position * 100) / p.duration).toInt().takeIf { it <= 100 } ?: 100
                    }
                }
            }
            // The items were changed in place, so a forced build is needed for the rows to show
            // the new flags and progress.
            requestForcedModelBuild()
        }
    }
}
