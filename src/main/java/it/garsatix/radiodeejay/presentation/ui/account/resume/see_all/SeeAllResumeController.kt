/*
 * Builds the Epoxy list for one "see all" resume screen. It picks the section from the fragment's
 * navigation argument and renders the matching list from ResumeState: one header, then one row per
 * item in podcastAudios, radioAudios or webradios. A section string that matches none of PODCAST,
 * RADIO or MUSIC_MIX gives an empty list. Builds and clicks read the fragment's navArgs and
 * viewModel, so they must only run once both are available. Row clicks start playback, the remove
 * icons call removeSingleResume off the main thread, and the podcast bookmark icon follows a deep
 * link.
 */
package it.garsatix.radiodeejay.presentation.ui.account.resume.see_all

import android.net.Uri
import android.view.View
import androidx.lifecycle.viewModelScope
import com.airbnb.epoxy.TypedEpoxyController
import app.date.ddMMMMyyyyFormatter
import app.date.ddMMyyyySlashFormatter
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.account.resume.ResumeVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.epoxy.models.EpisodeListItemModel as EpisodeListItemModel_
import app.epoxy.models.RadioEpisodeListItemModel as RadioEpisodeListItemModel_
import app.epoxy.models.SingleTextHeaderNoPaddingViewModel as SingleTextHeaderNoPaddingViewModel_
import app.epoxy.models.WebRadioListItemViewModel as WebRadioListItemViewModel_
import app.navigation.PageCode
import app.navigation.SectionType
import app.util.formatSeconds
import app.util.getFormattedString
import app.util.reformatDate

class SeeAllResumeController(
    private val fragment: SeeAllResumeFragment
) : TypedEpoxyController<ResumeVM.ResumeState>() {

    /**
     * The section argument is compared with enum names, so it must carry the exact name string.
     * The header is added even when data is null, so the list shows only the title until state
     * arrives.
     */
    override fun buildModels(data: ResumeVM.ResumeState?) {
        val section = fragment.navArgs.section
        if (section == SectionType.PODCAST.name) {
            addHeader(R.string.resume_podcasts_title)
            buildPodcasts(data)
        } else if (section == SectionType.RADIO.name) {
            addHeader(R.string.resume_radios_title)
            buildRadios(data)
        } else if (section == SectionType.MUSIC_MIX.name) {
            addHeader(R.string.resume_music_title)
            buildMusicMixes(data)
        }
    }

    private fun addHeader(title: Int) {
        // A fixed id is enough because each build adds at most one header.
        SingleTextHeaderNoPaddingViewModel_()
            .id("SeeAllResumeController_header")
            .setText1Res(title)
            .setFontStyle(R.style.Montserrat_Bold_20sp)
            .let { add(it) }
    }

    private fun buildPodcasts(data: ResumeVM.ResumeState?) {
        if (data == null) return

        // A null list leaves only the header. Row ids pair a prefix with show.id so Epoxy can
        // match rows across rebuilds, which means ids must be unique within the list. The playing
        // flag compares playingAudioId with the id's string form, and a missing date becomes an
        // empty string after converting from the slash format to the long month format.
        data.podcastAudios?.forEach { show ->
            EpisodeListItemModel_()
                .id("SeeAllResumeController_podcast", show.id)
                .setDate(show.date?.reformatDate(ddMMyyyySlashFormatter, ddMMMMyyyyFormatter).orEmpty())
                .setTitle(show.displayName())
                .setDuration("${getFormattedString(R.string.description_duration).uppercase()}: ${show.duration.formatSeconds()}")
                .setPlaying(data.playingAudioId == show.id.toString())
                .setProgress(show.listenedProgress)
                .setImageUrl(show.images?.mediumOrFallback.orEmpty())
                .setIconDrawable(R.drawable.ic_play)
                .setIconDrawable3(R.drawable.ic_bookmark_full)
                .setOnClick(View.OnClickListener {
                    // Playback is started with PageCode.AnySearch as its page code.
                    fragment.viewModel.playCatalog(show, PageCode.AnySearch())
                })
                .onClickIconButton1(View.OnClickListener {
                    val viewModel = fragment.viewModel
                    // Removal runs in viewModelScope on the IO dispatcher, so it leaves the UI
                    // thread and is cancelled with the view model. The list only changes if the
                    // view model publishes a new state.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.removeSingleResume(show)
                    }
                })
                .onClickIconButton3(View.OnClickListener {
                    // The link is built by formatting a string resource with the episode id and is
                    // handed to the fragment's deep-link navigation.
                    val uri = Uri.parse(getFormattedString(R.string.podcast_episode_link, show.id))
                    fragment.navigateDeepLink(uri)
                })
                .let { add(it) }
        }
    }

    private fun buildRadios(data: ResumeVM.ResumeState?) {
        if (data == null) return

        // Radio rows put the program name in the date slot, or an empty string when it is null.
        data.radioAudios?.forEach { show ->
            RadioEpisodeListItemModel_()
                .id("SeeAllResumeController_radio", show.id)
                .setDate(show.programName.orEmpty())
                .setTitle(show.name)
                .setPlaying(data.playingAudioId == show.id.toString())
                .setProgress(show.listenedProgress)
                .setIconDrawable(R.drawable.ic_play)
                .setOnClick(View.OnClickListener {
                    fragment.viewModel.playCatalog(show, PageCode.AnySearch())
                })
                .onClickIcon(View.OnClickListener {
                    val viewModel = fragment.viewModel
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.removeSingleResume(show)
                    }
                })
                .let { add(it) }
        }
    }

    private fun buildMusicMixes(data: ResumeVM.ResumeState?) {
        if (data == null) return

        // Music mix rows carry no progress, only title, subtitle and the playing flag.
        data.webradios?.forEach { show ->
            WebRadioListItemViewModel_()
                .id("SeeAllResumeController_music", show.id)
                .title(show.title)
                .subtitle(show.content)
                .playing(data.playingAudioId == show.id.toString())
                .iconDrawableRes(R.drawable.ic_play)
                .onClick(View.OnClickListener {
                    fragment.viewModel.playCatalog(show, PageCode.AnySearch())
                })
                .onClickIcon(View.OnClickListener {
                    val viewModel = fragment.viewModel
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.removeSingleResume(show)
                    }
                })
                .let { add(it) }
        }
    }
}
