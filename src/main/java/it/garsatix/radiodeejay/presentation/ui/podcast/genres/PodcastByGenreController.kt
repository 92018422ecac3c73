package it.garsatix.radiodeejay.presentation.ui.podcast.genres

import android.view.View
import app.content.OneItemWithPlaybackState
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging3.PagingDataEpoxyController
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.Genre
import it.android.gedi.onepodcast.domain.model.content.Series
import podcast.genres.nav.PodcastToEpisodeDetailAction
import podcast.genres.nav.PodcastToSeriesDetailAction
import app.epoxy.models.PodcastListItemViewModel as PodcastListItemViewModel_
import app.epoxy.models.SingleTextHeaderNoPaddingViewModel as SingleTextHeaderNoPaddingViewModel_

/**
 * The podcasts of one genre, page by page, under the genre's name: a series opens its detail, a
 * single episode its episode detail. The view model marks the playing row and its progress.
 */
class PodcastByGenreController(
    private val fragment: PodcastByGenreFragment,
    private val genre: Genre,
) : PagingDataEpoxyController<OneItemWithPlaybackState>() {

    // The header goes first on every build; its fixed id keeps it the same model across pages.
    override fun addModels(models: List<EpoxyModel<*>>) {
        super.addModels(models.toMutableList().apply {
            add(0, SingleTextHeaderNoPaddingViewModel_().id("PodcastByGenreController_header").text1(genre.name))
        })
    }

    // item is null for a row still loading; the row shows placeholders then.
    override fun buildItemModel(currentPosition: Int, item: OneItemWithPlaybackState?): EpoxyModel<*> {
        val content = item?.oneItem
        return PodcastListItemViewModel_().apply {
            if (content != null) id("PodcastByGenreController", content.id) else id("PodcastByGenreController_loading", currentPosition.toLong())
            date("")
            title(content?.displayName() ?: "-")
            subtitle((content as? Series)?.description ?: "")
            imageUrl((content as? Series)?.images?.mediumOrFallback ?: (content as? Audio)?.images?.mediumOrFallback ?: "")
            // Only an episode has a listening progress to show.
            showSlider(content is Audio)
            progress(item?.percentagePosition ?: 0)
            onClick(
                when (content) {
                    is Audio -> View.OnClickListener { onEpisodeClick(it, content, this@PodcastByGenreController) }
                    is Series -> View.OnClickListener {
                        val action = PodcastToSeriesDetailAction()
                        action.arguments["series"] = content
                        fragment.navigateSafe(action)
                    }
                    else -> null
                }
            )
        }
    }

    companion object {
        @JvmStatic
        fun onEpisodeClick(view: View, episode: Audio, controller: PodcastByGenreController) {
            val action = PodcastToEpisodeDetailAction()
            action.arguments["episode"] = episode
            controller.fragment.navigateSafe(action)
        }
    }
}
