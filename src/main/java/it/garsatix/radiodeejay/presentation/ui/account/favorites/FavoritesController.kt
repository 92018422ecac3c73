/*
 * Turns a FavoritesState into the Epoxy model list for the favourites screen. It builds four
 * sections in a fixed order: programs, radio audios, series and podcast episodes. Each section
 * reads one nullable list from the state. A null list shows the section header with a shimmer, a
 * non-empty list shows the header, up to three rows and, from three items on, a see-all button,
 * and an empty list shows nothing. Only when all four lists have loaded empty is a single
 * empty-state item built instead. Every click goes back through the owning FavoritesFragment,
 * either to a deep link, a FavoritesDirections tab or the view model's playCatalog.
 */
package it.garsatix.radiodeejay.presentation.ui.account.favorites

import android.net.Uri
import android.view.View
import it.android.gedi.onepodcast.domain.model.content.Program
import it.android.gedi.onepodcast.domain.model.content.Series
import app.date.ddMMMMyyyyFormatter
import app.date.ddMMyyyySlashFormatter
import app.epoxy.models.emptyStateItem
import app.epoxy.models.episodeListItem
import app.epoxy.models.outlinedButton
import app.epoxy.models.podcastListItem
import app.epoxy.models.radioEpisodeListItem
import app.epoxy.models.singleHeader
import app.listeners2.FavoritesDirections
import app.models.headerShimmer
import app.navigation.PageCode
import app.util.formatSeconds
import app.util.getFormattedString
import app.util.reformatDate
import com.airbnb.epoxy.TypedEpoxyController
import it.garsatix.radiodeejay.R

/**
 * Holds the fragment so click lambdas can reach its navigation helpers and view model.
 * TypedEpoxyController calls buildModels each time setData passes a new state.
 */
class FavoritesController(private val fragment: FavoritesFragment) :
    TypedEpoxyController<FavoritesVM.FavoritesState?>() {

    /**
     * A null state builds no models at all, so the list stays blank rather than showing shimmers
     * or the empty state.
     */
    override fun buildModels(data: FavoritesVM.FavoritesState?) {
        data?.let {
            val podcastAudios = it.podcastAudios
            val series = it.series
            val radioAudios = it.radioAudios
            val programs = it.programs

            // Only loaded, empty lists count as empty here, so while any list is still null its
            // shimmer is built instead of the empty-state item.
            val isEmpty =
                (programs?.isEmpty() == true)
                    .and(radioAudios?.isEmpty() == true)
                    .and(series?.isEmpty() == true)
                    .and(podcastAudios?.isEmpty() == true)
            // Example: programs is an empty list and the other three are null. Then isEmpty is
            // false, so the else branch shows shimmers for the three loading sections and nothing
            // for programs.
            if (isEmpty) {
                emptyStateItem {
                    id("FavoritesController_favorites_empty_state_item")

                    text1(R.string.not_found_before)
                    text2(R.string.not_found_before_favorites)
                }
            } else {
                // A null list is still loading and shows a shimmer, an empty one is skipped
                if (programs == null) {
                    // The header id is the same in the loading and loaded branches, so the header
                    // model keeps its identity when the shimmer is replaced by rows.
                    singleHeader {
                        id("FavoritesController_programs_header")
                        this.titleRes(R.string.favorites_programs)
                        this.fontStyle(R.style.AN_Text_Style_Headline2)
                    }
                    headerShimmer {
                        id("FavoritesController_programs_shimmer")
                    }
                } else if (programs.isNotEmpty()) {
                    singleHeader {
                        id("FavoritesController_programs_header")
                        this.titleRes(R.string.favorites_programs)
                        this.fontStyle(R.style.AN_Text_Style_Headline2)
                    }

                    // take(3) caps the preview. With five favourite programs the first three are
                    // shown and the see-all button below is added; with two, both are shown and
                    // there is no button.
                    for (program in programs.take(3)) {
                        podcastListItem {
                            // Row ids pair a section prefix with the item id, so equal ids in
                            // different sections stay distinct and a row keeps its id between
                            // rebuilds.
                            id("FavoritesController_programs", program.id)
                            date("")
                            title(program.displayName())
                            // Falls back from a blank short description to the full description,
                            // then to an empty string. For example, shortDescription "  " with
                            // description null gives "".
                            subtitle(program.shortDescription?.takeIf { it.isNotBlank() } ?: program.description ?: "")
                            showSlider(false)
                            imageUrl(program.images?.mediumOrFallback ?: "")
                            // The deep link is the R.string.deeplink_programs format filled with
                            // the program id, handed to the fragment to navigate.
                            onClick { v ->
                                val episodes = Uri.parse(getFormattedString(R.string.deeplink_programs, program.id))
                                fragment.navigateDeepLink(episodes)
                            }
                        }
                    }
                    // The check is on the full list size, so a list of exactly three also gets the
                    // button.
                    if (programs.size >= 3) {
                        outlinedButton {
                            id("FavoritesController_programs_button")
                            text1Res(R.string.see_all_programs)
                            onClick { v ->
                                fragment.navigateSafe(
                                    FavoritesDirections(
                                        FavoritesFragment.TAB_PROGRAMS
                                    )
                                )
                            }
                        }
                    }
                }

                // Read once for both audio sections and compared as a string with each audio id.
                // For example, id 42 is marked playing when playingAudioId is "42".
                val playingAudioId = it.playingAudioId
                if (radioAudios == null) {
                    singleHeader {
                        id("FavoritesController_radio_audios_header")
                        this.titleRes(R.string.favorites_radio)
                        this.fontStyle(R.style.AN_Text_Style_Headline2)
                    }
                    headerShimmer {
                        id("FavoritesController_radio_audios_shimmer")
                    }
                } else if (radioAudios.isNotEmpty()) {
                    singleHeader {
                        id("FavoritesController_radio_audios_header")
                        this.titleRes(R.string.favorites_radio)
                        this.fontStyle(R.style.AN_Text_Style_Headline2)
                    }

                    // Radio rows have no image and no deep link. A tap starts playback through the
                    // view model, with PageCode.AnySearch as the page code.
                    for (audio in radioAudios.take(3)) {
                        radioEpisodeListItem {
                            id("FavoritesController_radio_audios", audio.id)
                            this.date(audio.programName ?: "")
                            this.title(audio.name)
                            this.playing(playingAudioId == audio.id.toString())
                            this.progress(audio.listenedProgress)
                            this.onClick { v ->
                                fragment.viewModel.playCatalog(audio, PageCode.AnySearch())
                            }
                            this.iconDrawable(null)
                        }
                    }
                    if (radioAudios.size >= 3) {
                        outlinedButton {
                            id("FavoritesController_radio_audios_button")
                            text1Res(R.string.see_all_radio)
                            onClick { v ->
                                fragment.navigateSafe(
                                    FavoritesDirections(
                                        FavoritesFragment.TAB_RADIO
                                    )
                                )
                            }
                        }
                    }
                }

                if (series == null) {
                    singleHeader {
                        id("FavoritesController_series_header")
                        this.titleRes(R.string.favorites_series)
                        this.fontStyle(R.style.AN_Text_Style_Headline2)
                    }
                    headerShimmer {
                        id("FavoritesController_series_shimmer")
                    }
                } else if (series.isNotEmpty()) {
                    singleHeader {
                        id("FavoritesController_series_header")
                        this.titleRes(R.string.favorites_series)
                        this.fontStyle(R.style.AN_Text_Style_Headline2)
                    }

                    for (podcast in series.take(3)) {
                        podcastListItem {
                            id("FavoritesController_series", podcast.id)

                            // Series rows reuse the podcast list item with an empty date. A tap
                            // opens R.string.deeplink_podcast filled with the series id.
                            title(podcast.name)
                            date("")
                            subtitle(podcast.description)
                            showSlider(false)
                            imageUrl(podcast.images?.mediumOrFallback ?: "")
                            onClick { v ->
                                val episodes = Uri.parse(getFormattedString(R.string.deeplink_podcast, podcast.id))
                                fragment.navigateDeepLink(episodes)
                            }
                        }
                    }
                    if (series.size >= 3) {
                        outlinedButton {
                            id("FavoritesController_series_button")
                            text1Res(R.string.see_all_series)
                            onClick { v ->
                                fragment.navigateSafe(
                                    FavoritesDirections(
                                        FavoritesFragment.TAB_SERIES
                                    )
                                )
                            }
                        }
                    }
                }

                if (podcastAudios == null) {
                    singleHeader {
                        id("FavoritesController_podcast_audios_header")
                        this.titleRes(R.string.favorites_episodes)
                        this.fontStyle(R.style.AN_Text_Style_Headline2)
                    }
                    headerShimmer {
                        id("FavoritesController_podcast_audios_shimmer")
                    }
                } else if (podcastAudios.isNotEmpty()) {
                    singleHeader {
                        id("FavoritesController_podcast_audios_header")
                        this.titleRes(R.string.favorites_episodes)
                        this.fontStyle(R.style.AN_Text_Style_Headline2)
                    }

                    for (audio in podcastAudios.take(3)) {
                        episodeListItem {
                            id("FavoritesController_podcast_audios", audio.id)
                            // A null date yields an empty string; otherwise the date is
                            // reformatted from the ddMMyyyySlashFormatter form into the
                            // ddMMMMyyyyFormatter form.
                            this.date(
                                audio.date?.reformatDate(ddMMyyyySlashFormatter, ddMMMMyyyyFormatter)
                                    .orEmpty()
                            )
                            this.title(audio.name)
                            // Built from the localized duration label in upper case, a colon, then
                            // the audio's duration passed through formatSeconds.
                            this.duration(
                                "${getFormattedString(R.string.duration).uppercase()}: ${
                                    audio.duration.formatSeconds()
                                }"
                            )
                            this.playing(playingAudioId == audio.id.toString())
                            this.progress(audio.listenedProgress)
                            this.imageUrl(audio.images?.extraLargeOrFallback ?: "")
                            // Episode rows split their actions: icon button 1 plays the audio,
                            // while a tap on the row opens its episode deep link.
                            this.onClickIconButton1 { v ->
                                fragment.viewModel.playCatalog(audio, PageCode.AnySearch())
                            }
                            this.onClick { v ->
                                val episodes = Uri.parse(getFormattedString(R.string.deeplink_episode, audio.id))
                                fragment.navigateDeepLink(episodes)
                            }
                            this.iconDrawable3(null)
                        }
                    }
                    if (podcastAudios.size >= 3) {
                        outlinedButton {
                            id("FavoritesController_podcast_audios_button")
                            text1Res(R.string.see_all_episodes)
                            onClick { v ->
                                fragment.navigateSafe(
                                    FavoritesDirections(
                                        FavoritesFragment.TAB_EPISODES
                                    )
                                )
                            }
                        }
                    }
                }

            }
        }

    }

    // The section and row clicks in the static form the app's shared click listeners
    // (app.listeners2.*) call them: each see-all button opens its section, a row its deep link.
    companion object {
        /**
         * Each opener maps to one tab key and goes through openSection, the same route the see-all
         * buttons in buildModels take.
         */
        fun openPrograms(controller: FavoritesController, v: View) = controller.openSection(FavoritesFragment.TAB_PROGRAMS)
        fun openRadioAudios(controller: FavoritesController, v: View) = controller.openSection(FavoritesFragment.TAB_RADIO)
        fun openSeriesAndPlaylists(controller: FavoritesController, v: View) = controller.openSection(FavoritesFragment.TAB_SERIES)
        fun openEpisodes(controller: FavoritesController, v: View) = controller.openSection(FavoritesFragment.TAB_EPISODES)

        /**
         * Produces the same deep links as the program and series rows built in buildModels,
         * reached through the controller's fragment.
         */
        fun openProgram(program: Program, controller: FavoritesController, v: View) =
            controller.fragment.navigateDeepLink(Uri.parse(getFormattedString(R.string.deeplink_programs, program.id)))

        fun openSeries(series: Series, controller: FavoritesController, v: View) =
            controller.fragment.navigateDeepLink(Uri.parse(getFormattedString(R.string.deeplink_podcast, series.id)))
    }

    /**
     * Wraps the tab key in FavoritesDirections and lets the fragment's navigateSafe perform the
     * navigation.
     */
    private fun openSection(section: String) = fragment.navigateSafe(FavoritesDirections(section))
}
