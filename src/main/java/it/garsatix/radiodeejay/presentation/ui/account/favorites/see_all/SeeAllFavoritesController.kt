/*
 * Builds the Epoxy list for the "see all" favorites screen from a FavoritesState. Only one section
 * is shown, picked by the fragment's navigation argument. That section gets a header followed by
 * one row per item from the matching state list. Clicks on a row either open a deep link through
 * the fragment or start playback through the fragment's view model. The playing marker comes from
 * the state's playingAudioId, so a fresh setData is needed for it to move.
 */
package it.garsatix.radiodeejay.presentation.ui.account.favorites.see_all

import android.net.Uri
import com.airbnb.epoxy.TypedEpoxyController
import app.date.ddMMMMyyyyFormatter
import app.date.ddMMyyyySlashFormatter
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.account.favorites.FavoritesVM
import app.epoxy.models.EpisodeListItemModel
import app.epoxy.models.PodcastListItemViewModel
import app.epoxy.models.RadioEpisodeListItemModel
import app.epoxy.models.SingleTextHeaderNoPaddingViewModel
import app.navigation.PageCode
import app.util.formatSeconds
import app.util.getFormattedString
import app.util.reformatDate

/**
 * The fragment supplies the navigation arguments, deep-link navigation and the view model that the
 * row click handlers call into.
 */
class SeeAllFavoritesController(
    private val fragment: SeeAllFavoritesFragment
) : TypedEpoxyController<FavoritesVM.FavoritesState?>() {

    /**
     * Runs on every setData. With null data the chosen section still shows its header but no rows.
     * A section name that matches none of the four branches adds nothing at all.
     */
    override fun buildModels(data: FavoritesVM.FavoritesState?) {
        // The section to show comes from the fragment's navigation arguments
        when(fragment.navArgs.value.section) {
            "Programs" -> {
                // Each header uses a fixed id, so Epoxy treats it as the same model across
                // rebuilds.
                addHeader(R.string.section_title_programs, "SeeAllFavoritesController_programs_header")
                // Rows are keyed by a section prefix plus program.id so diffing matches them
                // across rebuilds. The subtitle falls back to description when shortDescription is
                // null or blank, e.g. "  " shows the description, or an empty string if that is
                // null too.
                data?.programs?.forEach { program ->
                    add(
                        PodcastListItemViewModel(
                            date = "",
                            title = program.displayName(),
                            subtitle = program.shortDescription?.ifBlank { null } ?: program.description.orEmpty(),
                            showSlider = false,
                            imageUrl = program.images?.mediumOrFallback.orEmpty(),
                            onItemClicked = { _ ->
                                fragment.navigateDeepLink(Uri.parse(getFormattedString(R.string.deeplink_program_detail, program.id)))
                            }
                        ).id("SeeAllFavoritesController_programs", program.id)
                    )
                }
            }

            "SeriesAndPlaylists" -> {
                addHeader(R.string.section_title_series, "SeeAllFavoritesController_series_header")
                // Series rows reuse the podcast row layout with an empty date and no slider;
                // tapping one opens the series detail deep link built from series.id.
                data?.series?.forEach { series ->
                    add(
                        PodcastListItemViewModel(
                            title = series.name,
                            date = "",
                            subtitle = series.description,
                            showSlider = false,
                            imageUrl = series.images?.mediumOrFallback.orEmpty(),
                            onItemClicked = { _ ->
                                fragment.navigateDeepLink(Uri.parse(getFormattedString(R.string.deeplink_series_detail, series.id)))
                            }
                        ).id("SeeAllFavoritesController_series", series.id)
                    )
                }
            }

            "Episodes" -> {
                addHeader(R.string.section_title_podcast_audios, "SeeAllFavoritesController_podcast_audios_header")

                // The date is parsed with the slash day/month/year formatter and rewritten with
                // the full-month formatter, and a null date gives an empty string. The duration
                // text is the localized label in upper case, a colon, then formatSeconds of the
                // duration. A row is marked playing when its id, as a string, equals
                // playingAudioId. Tapping the row starts playback, the first icon opens the audio
                // detail deep link, and the third icon gets no handler.
                data?.podcastAudios?.forEach { podcastAudio ->
                    add(
                        EpisodeListItemModel(
                            date = podcastAudio.date?.reformatDate(
                                fromFormatter = ddMMyyyySlashFormatter,
                                toFormatter = ddMMMMyyyyFormatter
                            ).orEmpty(),
                            title = podcastAudio.name,
                            duration = String.format(
                                "%s: %s",
                                getFormattedString(R.string.fragment_audio_detail_label_duration).uppercase(),
                                podcastAudio.duration.formatSeconds()
                            ),
                            isPlaying = data.playingAudioId == podcastAudio.id.toString(),
                            listenedProgress = podcastAudio.listenedProgress,
                            imageUrl = podcastAudio.images?.extraLargeOrFallback.orEmpty(),
                            onItemClicked = { _ ->
                                fragment.viewModel.playCatalog(podcastAudio, PageCode.AnySearch())
                            },
                            onIconButton1Clicked = { _ ->
                                fragment.navigateDeepLink(Uri.parse(getFormattedString(R.string.deeplink_audio_detail, podcastAudio.id)))
                            },
                            onIconButton3Clicked = null
                        ).id("SeeAllFavoritesController_podcast_audios", podcastAudio.id)
                    )
                }
            }

            "Radio" -> {
                // The radio section header follows the same fixed-id pattern as the other
                // sections.
                addHeader(R.string.section_title_radio_audios, "SeeAllFavoritesController_radio_audios_header")

                // Radio rows put the program name in the date slot, empty when it is null, and
                // have no icon drawable. Tapping a row plays it through playCatalog with
                // PageCode.AnySearch, the same as podcast episodes.
                data?.radioAudios?.forEach { radioEpisode ->
                    add(
                        RadioEpisodeListItemModel(
                            date = radioEpisode.programName.orEmpty(),
                            title = radioEpisode.name,
                            isPlaying = data.playingAudioId == radioEpisode.id.toString(),
                            listenedProgress = radioEpisode.listenedProgress,
                            onItemClicked = { _ ->
                                fragment.viewModel.playCatalog(radioEpisode, PageCode.AnySearch())
                            },
                            iconDrawable = null
                        ).id("SeeAllFavoritesController_radio_audios", radioEpisode.id)
                    )
                }
            }
        }
    }

    /**
     * Each branch calls this first, so the header always sits above that section's rows. It
     * applies the large font style and the caller's stable id.
     */
    private fun addHeader(stringRes: Int, id: String) {
        add(
            SingleTextHeaderNoPaddingViewModel(
                text = stringRes,
                fontStyle = R.style.StyledFontSizeLarge
            ).id(id)
        )
    }
}
