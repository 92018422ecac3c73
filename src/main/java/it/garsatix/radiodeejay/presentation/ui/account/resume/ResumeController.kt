/*
 * Turns a resume state into the Epoxy model list for the resume screen and routes row clicks to
 * the fragment's view model and navigation. Radio episodes, podcast episodes and music mixes each
 * follow one rule: a null list shows its header and a shimmer, and an empty list shows nothing. A
 * non-empty list shows its header, at most three rows and, from three entries up, a see-all
 * button. Play clicks go to playCatalog, icon clicks remove the entry on the IO dispatcher, and
 * see-all navigates with a section key.
 */
package it.garsatix.radiodeejay.presentation.ui.account.resume

import android.net.Uri
import android.view.View
import androidx.lifecycle.viewModelScope
import com.airbnb.epoxy.TypedEpoxyController
import app.date.ddMMMMyyyyFormatter
import app.date.ddMMyyyySlashFormatter
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.garsatix.radiodeejay.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.epoxy.models.EmptyStateItemViewModel as EmptyStateItemViewModel_
import app.epoxy.models.EpisodeListItemModel as EpisodeListItemModel_
import app.epoxy.models.OutlinedButtonModel as OutlinedButtonModel_
import app.epoxy.models.RadioEpisodeListItemModel as RadioEpisodeListItemModel_
import app.epoxy.models.SingleTextHeaderViewModel as SingleTextHeaderViewModel_
import app.epoxy.models.WebRadioListItemViewModel as WebRadioListItemViewModel_
import app.navigation.PageCode
import app.models.HeaderShimmerModel as HeaderShimmerModel_
import app.util.formatSeconds
import app.util.getFormattedString
import app.util.reformatDate
import app.content.WebRadio

/**
 * Keeps the fragment so click handlers can reach its viewModel, navigateSafe and navigateDeepLink.
 */
class ResumeController(
    private val fragment: ResumeFragment
) : TypedEpoxyController<ResumeVM.ResumeState>() {

    /**
     * Epoxy calls this after each setData. A null state adds no models, so the list stays empty.
     */
    override fun buildModels(data: ResumeVM.ResumeState?) {

        if (data == null) {
            return
        }

        // These are true only for loaded lists that have entries. A null list falls through to its
        // shimmer branch, and an empty one adds nothing for its section.
        val hasMusicMix = data.webradios?.isNotEmpty() == true
        val hasPodcastAudios = data.podcastAudios?.isNotEmpty() == true
        val hasRadioAudios = data.radioAudios?.isNotEmpty() == true
        // Each row compares this value with its own id as a string, so only the row whose id
        // prints the same as playingAudioId is marked playing.
        val playingId = data.playingAudioId


        // show the empty state if no audios resume available
        if (data.radioAudios?.isEmpty() == true && data.podcastAudios?.isEmpty() == true && data.webradios?.isEmpty() == true) {
            // Only loaded, empty lists count here, so while a list is still null its shimmer is
            // built instead. The empty state replaces every section, and the method returns early.
            add(
                EmptyStateItemViewModel_()
                    .id("ResumeController_resume_empty_state_item")
                    .text1(R.string.resume_empty_state_text1)
                    .text2(R.string.resume_empty_state_text2)
            )
            return
        }

        // Radio audios list
        if (data.radioAudios == null) {
            // Example: radio null, podcasts empty and two music mixes give the radio header with a
            // shimmer, nothing for podcasts, and the music header with two rows. The header id
            // matches the loaded header below, so Epoxy treats it as the same model when the data
            // arrives.
            add(
                SingleTextHeaderViewModel_()
                    .id("ResumeController_resume_radio_header")
                    .apply {
                        title(R.string.resume_radio_header_title)
                        fontStyle(R.style.TextStyle_Header)
                    }
            )
            add(
                HeaderShimmerModel_()
                    .id("ResumeController_resume_radio_shimmer")
            )

        } else if (hasRadioAudios) {
            add(
                SingleTextHeaderViewModel_()
                    .id("ResumeController_resume_radio_header")
                    .apply {
                        title(R.string.resume_radio_header_title)
                        fontStyle(R.style.TextStyle_Header)
                    }
            )
            // Only the first three entries are shown. Each id pairs a section prefix with the
            // audio id, so the same audio listed in another section still gets a distinct model
            // id.
            data.radioAudios.take(3).forEach {
                add(
                    RadioEpisodeListItemModel_()
                        .id("ResumeController_resume_radio", it.id)
                        .date(it.seriesName ?: it.programName.orEmpty())
                        .title(it.displayName())
                        .playing(playingId == it.id.toString())
                        .progress(it.listenedProgress)
                        .iconDrawable(R.drawable.ic_play)
                        .onClick(View.OnClickListener { view -> onRadioPlayClick(view, it) })
                        .onClickIcon(View.OnClickListener { view -> onContentClick(view, it) })
                )

            }
            // The button appears at three or more entries, including exactly three, where no row
            // is hidden. With five entries, three rows plus the button are built.
            if (data.radioAudios.size >= 3) {
                add(
                    OutlinedButtonModel_()
                        .id("ResumeController_resume_radio_button")
                        .text1(R.string.see_all)
                        .onClick(View.OnClickListener { view -> onSeeAllRadioClick(view) })
                )
            }
        }

        // Podcasts list
        if (data.podcastAudios == null) {
            add(
                SingleTextHeaderViewModel_()
                    .id("ResumeController_resume_podcast_header")
                    .apply {
                        title(R.string.resume_podcast_header_title)
                        fontStyle(R.style.TextStyle_Header)
                    }
            )
            add(
                HeaderShimmerModel_()
                    .id("ResumeController_resume_podcast_shimmer")
            )

        } else if (hasPodcastAudios) {
            add(
                SingleTextHeaderViewModel_()
                    .id("ResumeController_resume_podcast_header")
                    .apply {
                        title(R.string.resume_podcast_header_title)
                        fontStyle(R.style.TextStyle_Header)
                    }
            )
            data.podcastAudios.take(3).forEach {
                add(
                    EpisodeListItemModel_()
                        .id("ResumeController_resume_podcast", it.id)
                        .date(it.date?.let { date ->
                            reformatDate(
                                date,
                                ddMMyyyySlashFormatter,
                                ddMMMMyyyyFormatter
                            )
                        }.orEmpty())
                        .title(it.displayName())
                        .duration(
                            "${getFormattedString(R.string.profile_list_more_details_time).uppercase()}: ${it.duration.formatSeconds()}"
                        )
                        .playing(playingId == it.id.toString())
                        .progress(it.listenedProgress)
                        .imageUrl(it.images?.mediumOrFallback.orEmpty())
                        .iconDrawable(R.drawable.ic_play)
                        .iconDrawable2(R.drawable.ic_player_pause)
                        .onClick(View.OnClickListener { view -> onPodcastPlayClick(view, it) })
                        .onClickIconButton1(View.OnClickListener { view -> onPodcastContentClick(view, it) })
                        .onClickIconButton3(View.OnClickListener { view -> onShareClick(view, it) })
                )
            }

            // Podcasts use the same three-entry threshold as radio.
            if (data.podcastAudios.size >= 3) {
                add(
                    OutlinedButtonModel_()
                        .id("ResumeController_resume_podcast_button")
                        .text1(R.string.see_all)
                        .onClick(View.OnClickListener { view -> onSeeAllPodcastClick(view) })
                )
            }
        }

        // Songs mix list
        if (data.webradios == null) {
            add(
                SingleTextHeaderViewModel_()
                    .id("ResumeController_resume_music_header")
                    .apply {
                        title(R.string.resume_music_header_title)
                        fontStyle(R.style.TextStyle_Header)
                    }
            )
            add(
                HeaderShimmerModel_()
                    .id("ResumeController_resume_music_shimmer")
            )
        } else if (hasMusicMix) {
            add(
                SingleTextHeaderViewModel_()
                    .id("ResumeController_resume_music_header")
                    .apply {
                        title(R.string.resume_music_header_title)
                        fontStyle(R.style.TextStyle_Header)
                    }
            )
            data.webradios.take(3).forEach {
                add(
                    WebRadioListItemViewModel_()
                        .id("ResumeController_resume_music", it.id)
                        .title(it.title)
                        .subtitle(it.content.orEmpty())
                        .playing(playingId == it.id.toString())
                        .iconDrawableRes(R.drawable.ic_play)
                        .onClick(View.OnClickListener { view -> onPlayMusicClick(view, it) })
                        .onClickIcon(View.OnClickListener { view -> onMusicContentClick(view, it) })
                )
            }
            // Music mixes use the same three-entry threshold as the other sections.
            if (data.webradios.size >= 3) {
                add(
                    OutlinedButtonModel_()
                        .id("ResumeController_resume_music_button")
                        .text1(R.string.see_all)
                        .onClick(View.OnClickListener { view -> onSeeAllMusicClick(view) })
                )
            }
        }
    }

    /* EPISODE LISTENERS *******************************************************/
    private fun onPodcastPlayClick(view: View, item: Audio) {
        // Starts playback of the tapped episode with PageCode.AnySearch() as the page code. The
        // radio and music play handlers pass the same code.
        fragment.viewModel.playCatalog(item, PageCode.AnySearch())
    }

    private fun onPodcastContentClick(view: View, item: Audio) {
        val vm = fragment.viewModel
        // Runs in the view model's scope on the IO dispatcher. The removal is therefore tied to
        // the view model's lifetime rather than the view's, and it is not cancelled when the list
        // view goes away.
        vm.viewModelScope.launch(Dispatchers.IO) {
            vm.removeSingleResume(item)
        }
    }

    private fun onSeeAllPodcastClick(view: View) {
        // Passes "PODCAST" as the section key. The radio and music handlers use the same
        // navigation action with "RADIO" and "MUSIC_MIX".
        fragment.navigateSafe(
            ResumeFragmentDirections.actionResumeFragmentToSeeAllResumeFragment("PODCAST")
        )
    }

    private fun onShareClick(view: View, item: Audio) {
        // The link is built from a resource pattern filled with the episode id. It is then handed
        // to the fragment's deeplink navigation, not to a share sheet.
        val uri = Uri.parse(
            getFormattedString(R.string.radio_program_episode_deeplink_pattern, item.id)
        )
        fragment.navigateDeepLink(uri)
    }
    /* MUSIC MIX LISTENERS *******************************************************/
    private fun onMusicContentClick(view: View, item: WebRadio) {
        // Same removal path as the podcast handler, applied to a WebRadio entry.
        val vm = fragment.viewModel
        vm.viewModelScope.launch(Dispatchers.IO) {
            vm.removeSingleResume(item)
        }
    }

    private fun onPlayMusicClick(view: View, item: WebRadio) {
        fragment.viewModel.playCatalog(item, PageCode.AnySearch())
    }

    /**
     * Public, unlike the other handlers. It takes a nullable view, which it ignores.
     */
    fun onSeeAllMusicClick(it: View?) {
        fragment.navigateSafe(
            ResumeFragmentDirections.actionResumeFragmentToSeeAllResumeFragment("MUSIC_MIX")
        )
    }

    /* RADIO LISTENERS *******************************************************/
    private fun onRadioPlayClick(view: View, item: Audio) {
        // Plays a radio episode through the same playCatalog call as podcasts and music.
        fragment.viewModel.playCatalog(item, PageCode.AnySearch())
    }

    private fun onContentClick(view: View, item: Audio) {
        // Removes a radio entry from resume, with a body matching the podcast and music removal
        // handlers.
        val vm = fragment.viewModel
        vm.viewModelScope.launch(Dispatchers.IO) {
            vm.removeSingleResume(item)
        }
    }

    private fun onSeeAllRadioClick(view: View) {
        fragment.navigateSafe(
            ResumeFragmentDirections.actionResumeFragmentToSeeAllResumeFragment("RADIO")
        )
    }

    // The same clicks in the static form the app's shared click listeners call them
    // (app.main.coroutines.ViewClickDispatcher, app.resume.hilt.*, app.series.detail.*, ...).
    companion object {
        /**
         * Parameter order differs between wrappers: the radio and music wrappers take the
         * controller first, while the Audio wrappers take the item first.
         */
        fun onSeeAllRadioClick(controller: ResumeController, v: View) = controller.onSeeAllRadioClick(v)
        fun onMusicContentClick(controller: ResumeController, item: WebRadio, v: View) = controller.onMusicContentClick(v, item)
        fun onPlayMusicClick(controller: ResumeController, item: WebRadio, v: View) = controller.onPlayMusicClick(v, item)
        fun onContentClick(item: Audio, controller: ResumeController, v: View) = controller.onContentClick(v, item)
        /**
         * The names do not mirror the handlers. onPlayClick plays a radio row, onAudioClick plays
         * a podcast row, onAudioClicked removes a podcast row from resume, and
         * onAudioActionClicked opens the podcast deeplink.
         */
        fun onPlayClick(item: Audio, controller: ResumeController, v: View) = controller.onRadioPlayClick(v, item)
        fun onAudioClick(item: Audio, controller: ResumeController, v: View) = controller.onPodcastPlayClick(v, item)
        fun onAudioClicked(item: Audio, controller: ResumeController, v: View) = controller.onPodcastContentClick(v, item)
        fun onAudioActionClicked(item: Audio, controller: ResumeController, v: View) = controller.onShareClick(v, item)
    }
}
