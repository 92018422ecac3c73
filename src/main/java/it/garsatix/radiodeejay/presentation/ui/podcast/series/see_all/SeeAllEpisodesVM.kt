/*
 * Holds the state behind the episode list: navigation arguments from the SavedStateHandle,
 * one-shot loading flags, header fields, and a download delegate. In init the delegate gets
 * viewModelScope and the toggle use case, and each download status change goes through
 * updateDownloadState to EpisodeDownloadStateUpdater. On each player state change it walks the
 * controller's current paged snapshot, marks which episode plays and how far, then forces Epoxy to
 * rebuild. The fragment supplies the controller, and player updates before that are ignored.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all

import androidx.databinding.ObservableField
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.ItemSnapshotList
import app.audio.usecase.GetAudiosBySeriesSeasonIdUCImpl
import app.content.OneItemWithPlaybackState
import app.content.PlayingAudio
import download.handler.DownloadUtilDelegate
import app.download3.GetDownloadStateForMediaUC
import app.download3.ToggleSeriesDownloadUC2
import app.livedata.OneShotLiveData
import podcast.seeall.navigation.SeeAllEpisodesFragmentArgs
import podcast.seeall.navigation.EpisodeDownloadStateUpdater
import app.navigation.DownloadStatus
import app.url.UrlLogHolder
import base.viewmodel.FavoriteStateSource
import base.viewmodel.PlayerStateViewModel

class SeeAllEpisodesVM (
    savedStateHandle: SavedStateHandle,
    getAudiosBySeriesSeasonIdUC: GetAudiosBySeriesSeasonIdUCImpl,
    buildShareUrlUC: UrlLogHolder,
    toggleDownloadEpisodeUC: ToggleSeriesDownloadUC2,
    getDownloadStateForMediaUC: GetDownloadStateForMediaUC
): PlayerStateViewModel() , FavoriteStateSource{

    /**
     * Nullable because the fragment assigns it only in onViewCreated.
     */
    var controller: SeeAllEpisodesController? = null
    val audiosUseCase = getAudiosBySeriesSeasonIdUC

    val downloadHandler = DownloadUtilDelegate()

    /**
     * These are the same arguments the fragment reads through navArgs, taken from the handle.
     */
    val navArgs: SeeAllEpisodesFragmentArgs = SeeAllEpisodesFragmentArgs.fromSavedStateHandle(savedStateHandle)

    val loadingState = OneShotLiveData<Boolean>()
    val refreshingState = OneShotLiveData<Boolean>()

    val title = ObservableField<String>()
    val subtitle = ObservableField<String>()
    val imageUrl = ObservableField<String>()

    override val isFavorite: OneShotLiveData<Boolean>
        get() = refreshingState

    override val isPopupVisible: OneShotLiveData<Boolean>
        get() = loadingState

    init {

        downloadHandler.setDependencies(
            scope = viewModelScope,
            toggleDownloadUC = toggleDownloadEpisodeUC,
            authFlow = ::login2
        )
        // Each change is passed to updateDownloadState by function reference.
        downloadHandler.observeDownloadStateChanges(getDownloadStateForMediaUC, ::updateDownloadState)
    }


    override suspend fun onPlayerStateChanged(playingAudio: PlayingAudio) {

        controller?.let { controller ->

            val data: ItemSnapshotList<OneItemWithPlaybackState> = controller.snapshot()


            data.forEach { item ->

                val itemId = item?.oneItem?.id

                // Every item is reassigned, so rows that stop matching become false; ids are
                // compared as strings, and a null id becomes "null".
                item?.playing =
                    (itemId.toString() == playingAudio.id) && (playingAudio.playing)

                if ((itemId.toString() == playingAudio.id) && (playingAudio.playing)) {

                    val progress = playingAudio.position

                    // Both values must be positive so the division below cannot divide by zero;
                    // rows not playing keep their last percentage.
                    if (progress > 0 && playingAudio.duration > 0 && item != null) {

                        // Position 30000 of 120000 gives 25; position 130000 of 120000 gives 108,
                        // which is capped to 100.
                        val percentagePosition =
                            ((progress * 100) / playingAudio.duration).toInt().let {
                                if (it > 100) 100 else it
                            }

                        item.percentagePosition = percentagePosition

                    }

                }
            }

            // The items were changed in place rather than resubmitted, so a forced build is what
            // redraws their rows.
            controller.requestForcedModelBuild()
        }
    }

    // A download's new state goes to the row of that episode.
    private fun updateDownloadState(status: DownloadStatus) = EpisodeDownloadStateUpdater(this)(status)

}
