package it.garsatix.radiodeejay.presentation.ui.search.see_all

import androidx.hilt.Assisted
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.content.OneItemWithPlaybackState
import app.content.PlayingAudio
import app.livedata.OneShotLiveData
import app.navigation.MediaType
import app.search.impl.SearchByKeywordUCImpl
import app.url.UrlLogHolder
import base.viewmodel.FavoriteStateSource
import base.viewmodel.PlayerStateViewModel
import it.android.gedi.onepodcast.domain.enumm.SortType
import search.SeeAllSearchArgs

class SeeAllSearchVM @ViewModelInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    val searchByKeywordUC: SearchByKeywordUCImpl,
    buildShareUrlUC: UrlLogHolder
) : PlayerStateViewModel(), FavoriteStateSource {

    val args: SeeAllSearchArgs = SeeAllSearchArgs.fromSavedStateHandle(savedStateHandle)
    var controller: SeeAllSearchController? = null

    var position = 0

    // Set by the page loaders: refreshVisible while a page is fetched, loadingVisible once the first page comes back empty.
    val refreshVisible = MutableLiveData<Boolean>()
    val loadingVisible = MutableLiveData<Boolean>()

    /**
     * One page (15 rows) of the programs or series matching the keyword, in the order of the
     * arguments; the total count goes to [position] for the header, as the episode and pill loaders do.
     */
    suspend fun searchPage(mediaType: MediaType, page: Int): List<OneItemWithPlaybackState>? {
        val result = searchByKeywordUC.invoke(args.keyword.orEmpty(), listOf(mediaType), 15, page, SortType.valueOf(args.sort))
        position = result?.first ?: 0
        return result?.second?.map { OneItemWithPlaybackState(it) }
    }

    override val isFavorite = OneShotLiveData<Boolean>()
    override val isPopupVisible = OneShotLiveData<Boolean>()

    override suspend fun onPlayerStateChanged(state: PlayingAudio) {
        // Player updates that arrive before the fragment assigns a controller are ignored.
        controller?.let { controller ->

            controller.snapshot().forEach { model ->
                model?.playing = model?.oneItem?.id.toString() == state.id && state.playing
                when {
                    model?.oneItem?.id.toString() == state.id && state.playing -> {
                        if (state.position > 0 && state.duration > 0 && model != null) {
                            // The position is shown as a whole percentage, capped at 100. For
                            // example, 30000 of 120000 gives 25.
                            var progress = (state.position * 100 / state.duration).toInt()
                            progress = if (progress > 100) 100 else progress
                            model.percentagePosition = progress
                        }
                    }
                }
            }

            // The flags were changed in place on existing models, so a forced build is needed to
            // redraw them.
            controller.requestForcedModelBuild()
        }
    }

}
