/*
 * Drives the genre list's player indicators. On each player state change it walks the controller's
 * current paged snapshot, marks the item whose id matches the playing audio along with its
 * progress percentage, then forces a model rebuild. The fragment sets the controller; while it is
 * null, updates are ignored.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast.genres

import androidx.lifecycle.SavedStateHandle
import app.content.PlayingAudio
import javax.inject.Inject
import app.livedata.OneShotLiveData
import loader.SongLoader
import podcast.genres.nav.PodcastByGenreArgs
import app.url.UrlLogHolder
import base.viewmodel.FavoriteStateSource
import base.viewmodel.PlayerStateViewModel

class PodcastByGenreVM @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val getSeriesByGenresUC: SongLoader,
    buildShareUrlUC: UrlLogHolder
) : PlayerStateViewModel(), FavoriteStateSource {

    val savedArgs = PodcastByGenreArgs.fromSavedStateHandle(savedStateHandle)
    override val isFavorite = OneShotLiveData<Boolean>()
    override val isPopupVisible = OneShotLiveData<Boolean>()
    var controller: PodcastByGenreController? = null
    override suspend fun onPlayerStateChanged(playingAudio: PlayingAudio) {
        controller?.let { controller ->
            controller.snapshot().forEach { item ->
                item ?: return@forEach
                item.playing =
                    item.oneItem?.id.toString() == playingAudio.id && playingAudio.playing
                if (item.oneItem?.id.toString() == playingAudio.id && playingAudio.playing)
                    // Both must be positive, which rules out division by zero; for example,
                    // position 45000 and duration 180000 give 25, and a position past the duration
                    // is capped at 100.
                    if (playingAudio.position > 0 && playingAudio.duration > 0)
                        item.percentagePosition =
                            ((playingAudio.position * 100 / playingAudio.duration).toInt()).coerceAtMost(
                                100
                            )
            }
            // The items were changed in place, so a forced build is needed to redraw them.
            controller.requestForcedModelBuild()

        }

    }
}
