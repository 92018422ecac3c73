/*
 * Builds the genre grid as Epoxy models: one header spanning two columns, then one single-column
 * cell per genre, whose click opens that genre's podcast list. The companion function does the
 * same navigation for a given controller and genre.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast.genres

import android.view.View
import com.airbnb.epoxy.TypedEpoxyController
import it.android.gedi.onepodcast.domain.model.content.Genre
import it.garsatix.radiodeejay.R
import app.epoxy.models.GenreCarouselItemAdaptiveViewModel
import app.epoxy.models.SingleTextHeaderNoPaddingViewModel
import podcast.genres.nav.ToPodcastByGenreAction

class GenresController(private val fragment: GenresFragment) : TypedEpoxyController<List<Genre>>() {

    override fun buildModels(genres: List<Genre>?) {

        SingleTextHeaderNoPaddingViewModel().apply {
            id("GenresController_header_see_all_genres", 124354L)
            text1Res(R.string.genres)
            // Span 2 fills a whole row of the two-column grid that GenresFragment sets up.
            spanSizeOverride { _, _, _ -> 2 }
        }.also { this@GenresController.add(it) }

        // A null list shows only the header.
        genres?.forEach { genre ->

            GenreCarouselItemAdaptiveViewModel().apply {
                // IDs come from the stringId hash, so cells keep their identity across rebuilds as
                // long as stringIds are distinct.
                id("GenresController", genre.stringId.hashCode().toLong())
                title(genre.name)
                onClick { _ ->
                    fragment.navigateSafe(ToPodcastByGenreAction(genre))
                }
                spanSizeOverride { _, _, _ -> 1 }

            }.also {
                this@GenresController.add(it)
            }
        }
    }

    // The genre click in the static form the app's shared click listener
    // (app.listeners2.ItemClickListener) calls.
    companion object {
        fun onGenreClicked(controller: GenresController, genre: Genre, v: View) =
            controller.fragment.navigateSafe(ToPodcastByGenreAction(genre))
    }
}
