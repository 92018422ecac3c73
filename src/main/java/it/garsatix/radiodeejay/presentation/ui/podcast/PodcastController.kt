/*
 * Builds the podcast home list with Epoxy from a PodcastState each time the controller receives
 * new data. The home header and the series header are always added. The series carousel is always
 * added too, but it gets items only when data and series are present. Each later section is added
 * only when its field is non-null and non-empty, except resume, where null adds a loading shimmer.
 * Every click goes through the fragment's navigateSafe with generated PodcastFragmentDirections.
 * The companion exposes the same navigations as static functions.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast

import android.view.View
import com.airbnb.epoxy.Carousel
import it.android.gedi.onepodcast.domain.model.content.Series
import com.airbnb.epoxy.TypedEpoxyController
import app.date.ddMMMMyyyyFormatter
import app.date.ddMMyyyySlashFormatter
import app.epoxy.models.SeriesCarouselItemModel as SeriesCarouselItemModel_
import app.epoxy.models.WebRadioCarouselItemModel as WebRadioCarouselItemModel_
import app.epoxy.models.carouselGrid
import app.epoxy.models.carouselNoSnap
import app.epoxy.models.podcastListItem
import app.epoxy.models.singleTextHeader
import app.epoxy.models.twoTextHeader
import it.garsatix.radiodeejay.R
import app.models.homeHeader
import app.models.singleShimmer
import app.util.getDimensionPixelSize
import app.util.reformatDate

/**
 * The fragment is kept so models can reach its viewModel and its navigation.
 */
class PodcastController(private val fragment: PodcastFragment) : TypedEpoxyController<PodcastVM.PodcastState>() {

    override fun buildModels(data: PodcastVM.PodcastState?) {

        // This is added even when data is null, in which case headerState receives null.
        homeHeader {
            id("PodcastController_podcast_header")
            fragment(fragment)
            vm(fragment.viewModel)
            headerState(data?.homeHeaderState)
        }

        twoTextHeader {
            id("PodcastController_podcast_series_header")
            text1(R.string.carosello)
            text2(R.string.seemore)
            onClickSecondText { _ ->
                fragment.navigateSafe(PodcastFragmentDirections.actionPodcastFragmentToSeriesFragment())
            }
        }

        //series
        carouselNoSnap {
            id("PodcastController_series_carousel")
            // Epoxy's Carousel.Padding takes left, top, right, bottom and item spacing in pixels,
            // so the carousel has side margins and item gaps but no vertical padding.
            padding(
                Carousel.Padding(
                    getDimensionPixelSize(R.dimen.md_space),
                    0,
                    getDimensionPixelSize(R.dimen.md_space),
                    0,
                    getDimensionPixelSize(R.dimen.md_space)
                )
            )
            // With null data or null series, the carousel is still emitted but holds no items.
            data?.let { state ->
                state.series?.let { series ->
                    models(
                        series.map {
                            SeriesCarouselItemModel_().apply {
                                // The prefix and the series id together form the stable id Epoxy
                                // uses to diff models between rebuilds.
                                id("PodcastController", it.id)
                                // A series without images gets an empty URL.
                                imageUrl(it.images?.mediumOrFallback ?: "")
                                onClick { _ ->
                                    fragment.navigateSafe(
                                        PodcastFragmentDirections.actionPodcastFragmentToSeriesDetailFragment().setSeries(it)
                                    )
                                }
                            }
                        }
                    )
                }
            }
        }

        // Resume has three cases: null shows one shimmer placeholder, an empty list shows nothing,
        // and a non-empty list shows a header and one row per entry.
        data?.let { state ->
            if (state.resume == null) {
                singleShimmer {
                    id("PodcastController_resume_shimmer")
                }
            } else {
                if (state.resume.isNotEmpty()) {
                    singleTextHeader {
                        id("PodcastController_resume_list_header")
                        text(R.string.resume_title)
                        fontColor(R.color.night_rider)
                        fontStyle(R.style.RDD_H3)
                    }

                    // Each podcastListItem call adds its model to the controller, so the list
                    // returned by map is not what places the rows.
                    state.resume.map { item ->
                        podcastListItem {
                            // Each entry is a pair: first is the series, used for the id, title,
                            // image and navigation, and second supplies the date, subtitle and
                            // progress.
                            id("PodcastController_resume", item.first.id)
                            // When the date exists, it is converted from the slash formatter's
                            // pattern to the long formatter's; a null date gives empty text.
                            date(item.second.date?.let { reformatDate(it, ddMMyyyySlashFormatter, ddMMMMyyyyFormatter) } ?: "")
                            title(item.first.name)
                            subtitle(item.second.name)
                            imageUrl(item.first.images?.mediumOrFallback ?: "")
                            // Only resume rows show the progress slider, filled from
                            // listenedProgress.
                            showSlider(true)
                            progress(item.second.listenedProgress)
                            onClick { _ ->
                                fragment.navigateSafe(
                                    PodcastFragmentDirections.actionPodcastFragmentToSeriesDetailFragment().setSeries(item.first)
                                )
                            }
                        }
                    }
                }
            }
        }

        data?.let { state ->
            state.favorites?.let { favorites ->
                if (favorites.isNotEmpty()) {
                    singleTextHeader {
                        id("PodcastController_favorites_list_header")
                        text(R.string.favorites_title)
                        fontColor(R.color.night_rider)
                        fontStyle(R.style.RDD_H3)
                    }

                    // Only the first two favorites are listed; a list shorter than two shows what
                    // it has.
                    favorites.take(2).map {
                        podcastListItem {
                            id("PodcastController_favorites_list", it.id)
                            date("")
                            title(it.name)
                            subtitle(it.description)
                            imageUrl(it.images?.mediumOrFallback ?: "")
                            showSlider(false)
                            onClick { _ ->
                                fragment.navigateSafe(
                                    PodcastFragmentDirections.actionPodcastFragmentToSeriesDetailFragment().setSeries(it)
                                )
                            }
                        }
                    }
                }
            }
        }

        data?.let { state ->
            state.mostRecent?.let { mostRecent ->

                if (mostRecent.isNotEmpty()) {
                    singleTextHeader {
                        id("PodcastController_recent_list_header")
                        text(R.string.recent_title)
                        fontColor(R.color.night_rider)
                        fontStyle(R.style.RDD_H3)
                    }

                    // Most-recent rows mirror favorites without the two-item cap, and their
                    // descriptions are limited to three lines.
                    mostRecent.map {
                        podcastListItem {
                            // These ids share the same prefix as the series carousel items.
                            id("PodcastController", it.id)
                            date("")
                            title(it.name)
                            subtitle(it.description)
                            maxLines(3)
                            imageUrl(it.images?.mediumOrFallback ?: "")
                            showSlider(false)
                            onClick { _ ->
                                fragment.navigateSafe(
                                    PodcastFragmentDirections.actionPodcastFragmentToSeriesDetailFragment().setSeries(it)
                                )
                            }
                        }
                    }
                }
            }
        }

        data?.let { state ->
            state.genres?.let { genres ->

                if (genres.isNotEmpty()) {
                    twoTextHeader {
                        id("PodcastController_genres_header")
                        text1(R.string.genres_title)
                        text2(R.string.seebygenres)
                        onClickSecondText { _ ->
                            fragment.navigateSafe(PodcastFragmentDirections.actionPodcastFragmentToGenresFragment())
                        }
                    }

                    carouselGrid {
                        id("PodcastController_genres_carousel")
                        padding(
                            Carousel.Padding(
                                getDimensionPixelSize(R.dimen.md_space),
                                0,
                                getDimensionPixelSize(R.dimen.md_space),
                                0,
                                getDimensionPixelSize(R.dimen.md_space)
                            )
                        )

                        // At most the first ten genres become grid cells; the sequence maps lazily
                        // and toList materialises the models for the carousel.
                        models(
                            genres.asSequence()
                                .take(10)
                                .map {
                                    WebRadioCarouselItemModel_().apply {
                                        // Epoxy needs a numeric id, so the string id's hash is
                                        // widened to Long.
                                        id("PodcastController_Genre", it.stringId.hashCode().toLong())
                                        // Each cell always occupies a single span of the grid,
                                        // whatever the position or total span count.
                                        spanSizeOverride { _, _, _ -> 1 }
                                        title(it.name)
                                        // The tapped genre itself is passed as the navigation
                                        // argument.
                                        onClick { _ ->
                                            fragment.navigateSafe(
                                                PodcastFragmentDirections.actionPodcastFragmentToPodcastByGenreFragment(it)
                                            )
                                        }
                                    }
                                }.toList()
                        )
                    }
                }
            }
        }
    }

    // The header and row clicks in the static form the app's shared click
    // listeners (app.listeners2.*, ui.listeners, app.series.detail) call them.
    companion object {
        fun onSeriesHeaderClicked(controller: PodcastController, v: View) =
            controller.fragment.navigateSafe(PodcastFragmentDirections.actionPodcastFragmentToSeriesFragment())

        fun onRecentSeriesClicked(series: Series, controller: PodcastController, v: View) =
            controller.fragment.navigateSafe(
                PodcastFragmentDirections.actionPodcastFragmentToSeriesDetailFragment().setSeries(series)
            )

        fun onGenresHeaderClicked(controller: PodcastController, v: View) =
            controller.fragment.navigateSafe(PodcastFragmentDirections.actionPodcastFragmentToGenresFragment())

        /**
         * A first element that is not a Series, including null, makes the cast throw instead of
         * navigating.
         */
        fun onResumeClicked(item: Pair<*, *>, controller: PodcastController, v: View) =
            controller.fragment.navigateSafe(
                PodcastFragmentDirections.actionPodcastFragmentToSeriesDetailFragment().setSeries(item.first as Series)
            )
    }
}
