/*
 * Builds the radio screen's list from one RadioState: a header, a programs carousel, a "listen
 * again" section, favorite programs and a web-radio carousel, in that order. Clicks either
 * navigate through the fragment or call playAudio on the fragment's view model. With a null state,
 * only the header, the programs title and an empty programs carousel are built. Sections whose
 * list is missing or empty are left out, except "listen again", which shows a shimmer while its
 * list is still null.
 */
package it.garsatix.radiodeejay.presentation.ui.radio

import android.view.View
import com.airbnb.epoxy.TypedEpoxyController
import com.airbnb.epoxy.Carousel
import app.models.HomeHeaderRadioModel as HomeHeaderRadioModel_
import app.models.SingleShimmerModel as SingleShimmerModel_
import it.garsatix.radiodeejay.R
import app.epoxy.models.CarouselNoSnapViewModel as CarouselNoSnapViewModel_
import app.epoxy.models.PodcastListItemViewModel as PodcastListItemViewModel_
import app.epoxy.models.ProgramCarouselItemModel as ProgramCarouselItemModel_
import app.epoxy.models.RadioEpisodeListItemModel as RadioEpisodeListItemModel_
import app.epoxy.models.SingleTextHeaderViewModel as SingleTextHeaderViewModel_
import app.epoxy.models.TwoTextHeaderViewModel as TwoTextHeaderViewModel_
import app.epoxy.models.WebRadioCarouselItemModel as WebRadioCarouselItemModel_
import app.util.getDimensionPixelSize

/**
 * The fragment is kept for navigation and for its viewModel, which the models call on click.
 */
class RadioController(private val fragment: RadioFragment) :
    TypedEpoxyController<RadioVM.RadioState>() {

    /**
     * Called with each new state; every model gets a fixed or per-item id, so Epoxy can match
     * models across rebuilds and update only the ones that changed.
     */
    override fun buildModels(state: RadioVM.RadioState?) {
        // HEADER
        HomeHeaderRadioModel_()
            .id("RadioController_radio_header")
            .fragment(fragment)
            .headerState(state?.homeHeaderState)
            .vm(fragment.viewModel)
            .addTo(this)

        // PROGRAMMI
        TwoTextHeaderViewModel_()
            .id("RadioController_radio_programs_header")
            .setText1(R.string.home_programs_title)
            .setText2(R.string.home_section_see_all_alt)
            .onClickSecondText(View.OnClickListener { openProgramsScreen(this, it) })
            .addTo(this)

        // Carousel.Padding takes left, top, right, bottom and item spacing, so space_medium goes
        // on both sides and between items, with no vertical padding. The carousel is added even
        // when programs is null; it then has no models.
        CarouselNoSnapViewModel_()
            .id("RadioController_programs_carousel")
            .padding(Carousel.Padding(getDimensionPixelSize(R.dimen.space_medium), 0, getDimensionPixelSize(R.dimen.space_medium), 0, getDimensionPixelSize(R.dimen.space_medium)))
            .also { carousel ->
                state?.programs
                    ?.map { program ->
                        val desc =
                            if (!program.shortDescription
                                    .isNullOrBlank()
                            ) program.shortDescription
                            else program.description

                        // Subtitle fallback: a blank shortDescription such as "  " falls back to
                        // description, and if both are null an empty string is shown. The id pairs
                        // a prefix with program.id, so each program has its own stable id.
                        ProgramCarouselItemModel_()
                            .id("RadioController", program.id)
                            .title(program.name)
                            .desc(desc ?: "")
                            .imageUrl(program.images?.rectMediumOrFallback ?: "")
                            .onClickListener(View.OnClickListener {
                                // The selected program is passed as a navigation argument to the
                                // detail screen.
                                fragment.navigateSafe(
                                    RadioFragmentDirections.actionRadioFragmentToProgramDetailFragment().setProgram(program)
                                )
                            })
                    }
                    ?.let { carousel.models(it) }
            }
            .addTo(this)

        // ASCOLTA DI NUOVO
        if (state != null) {
            // A null list means it is not loaded yet, so a shimmer is shown; an empty list shows
            // nothing at all.
            if (state.resumeAudios == null) {
                SingleShimmerModel_()
                    .id("RadioController_resume_shimmer")
                    .addTo(this)
            } else if (state.resumeAudios.isNotEmpty()) {
                // The header is only added when there is at least one audio to show under it.
                SingleTextHeaderViewModel_()
                    .id("RadioController_resume_header")
                    .setText1Res(R.string.radio_listen_again_title)
                    .setFontStyle(R.style.A1SansDarkStyle)
                    .addTo(this)

                // At most two audios are shown. An item is marked as playing when playingAudioId
                // equals the audio id as a string.
                state.resumeAudios.take(2).map { audio ->
                    RadioEpisodeListItemModel_()
                        .id("RadioController_resume", audio.id)
                        .setDate(audio.containerName.toString())
                        .setTitle(audio.name)
                        .setProgress(audio.listenedProgress)
                        .setPlaying(state.playingAudioId == audio.id.toString())
                        .setOnClick {
                            // Playback goes through the view model rather than the fragment.
                            fragment.viewModel.playAudio(audio)
                        }
                        .setIconDrawable(null)
                        .addTo(this)
                }
            }
        }

        // PREFERITE
        if (!state?.favorites.isNullOrEmpty()) {

            // isNullOrEmpty is true for a null state as well, so the favorites section needs both
            // a state and a non-empty list.
            SingleTextHeaderViewModel_()
                .id("RadioController_favorites_header")
                .setText1Res(R.string.radio_favorites_title)
                .setFontStyle(R.style.A1SansDarkStyle)
                .addTo(this)

            // Shows the first two favorites, using the same description fallback as the carousel,
            // but with the medium image instead of the rectangular one.
            state?.favorites?.take(2)?.map { program ->

                PodcastListItemViewModel_()
                    .id("RadioController_favorites", program.id)
                    .setDate("")
                    .setTitle(program.name)
                    .setSubtitle(
                        (if (!program.shortDescription
                                .isNullOrBlank()
                        ) program.shortDescription else program.description) ?: ""
                    )
                    .setShowSlider(false)
                    .setImageUrl(program.images?.mediumOrFallback ?: "")
                    .setOnClick2(View.OnClickListener {
                        // Same destination and argument as a tap on a carousel program.
                        fragment.navigateSafe(
                            RadioFragmentDirections.actionRadioFragmentToProgramDetailFragment().setProgram(program)
                        )
                    })
                    .addTo(this)
            }
        }

        // WEB RADIO
        if (!state?.webradios.isNullOrEmpty()) {
            // The header's second text opens the full web-radio list.
            TwoTextHeaderViewModel_()
                .id("RadioController_webradios_header")
                .setText1(R.string.radio_webradio_title)
                .setText2(R.string.radio_webradio_see_all)
                .onClickSecondText(View.OnClickListener { fragment.navigateSafe(RadioFragmentDirections.actionRadioFragmentToWebRadiosFragment()) })
                .addTo(this)


            // Shows at most five web radios; a tap plays that radio directly instead of opening a
            // screen.
            CarouselNoSnapViewModel_()
                .id("RadioController_web_radio_carousel")
                .padding(Carousel.Padding(getDimensionPixelSize(R.dimen.space_medium), 0, getDimensionPixelSize(R.dimen.space_medium), 0, getDimensionPixelSize(R.dimen.space_medium)))
                .models(
                    state?.webradios?.take(5)
                        ?.map { webRadio ->
                            WebRadioCarouselItemModel_()
                                .id("RadioController_WebRadio", webRadio.id)
                                .titleAttribute(webRadio.title)
                                .onClick(View.OnClickListener {
                                    fragment.viewModel.playAudio(webRadio)
                                })
                        } ?: emptyList()
                )
                .addTo(this)
        }
    }

    /**
     * Being inside the companion lets this function read the controller's private fragment from
     * outside an instance.
     */
    companion object {
        // The programs header's "see all", shared with ClickDelegate.
        fun openProgramsScreen(controller: RadioController, view: View) =
            controller.fragment.navigateSafe(RadioFragmentDirections.actionRadioFragmentToProgramsFragment())
    }
}
