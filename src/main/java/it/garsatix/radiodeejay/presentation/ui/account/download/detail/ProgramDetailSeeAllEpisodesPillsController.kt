/*
 * Turns a program's episode state into an Epoxy list for the see-all screen. The fragment pushes
 * each ProgramState in through setData, and buildModels shows a loading, empty or filled layout.
 * Row taps go back through the fragment's view model to start playback or toggle a download.
 */
package it.garsatix.radiodeejay.presentation.ui.account.download.detail

import android.view.View
import app.epoxy.models.EmptyStateItemViewModel
import app.epoxy.models.RadioEpisodeListItemModel
import app.epoxy.models.RadioEpisodeListItemView
import app.epoxy.models.SingleTextHeaderViewModel
import app.models.HeaderShimmerModel
import app.navigation.PageCode as PlaySource
import app.util.formatSeconds
import app.util.getFormattedString
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.TypedEpoxyController
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.garsatix.radiodeejay.R

class ProgramDetailSeeAllEpisodesPillsController(private val fragment: ProgramDetailSeeAllEpisodesPillsFragment) : TypedEpoxyController<ProgramDetailSeeAllEpisodesPillsVM.ProgramState?>() {

    override fun buildModels(state: ProgramDetailSeeAllEpisodesPillsVM.ProgramState?) {
        // A null state builds no models, so the list stays blank until the view model emits a
        // state.
        state ?: return

        val episodes = state.episodesPills

        // No episodes yet: header plus a loading placeholder.
        if (episodes == null) {
            SingleTextHeaderViewModel()
                .id("ProgramDetailSeeAllEpisodesPillsController_episodes_header")
                .textStyle(R.style.Header50)
                .text(R.string.all_episodes.getFormattedString() + " " + fragment.navArgs.programName)
                .addTo(this)
            // Returning here stops the empty-state check from being run on a null list.
            HeaderShimmerModel().id("ProgramDetailSeeAllEpisodesPillsController_episodes_shimmer").addTo(this)
            return
        }

        // A non-null but empty list means loading finished with no episodes, so only the
        // empty-state item is shown, with no header.
        if (episodes.isEmpty()) {
            EmptyStateItemViewModel().id("ProgramDetailSeeAllEpisodesPillsController_downloads_empty_state_item")
                .text(R.string.see_all_episodes_empty_episodes)
                .text2("")
                .addTo(this)
            return
        }

        // Uses the same id as the loading header, so Epoxy treats it as one model in both states.
        SingleTextHeaderViewModel()
                .id("ProgramDetailSeeAllEpisodesPillsController_episodes_header")
                .textStyle(R.style.Header50)
                .text(R.string.all_episodes.getFormattedString() + " " + fragment.navArgs.programName)
                .addTo(this)

        episodes.forEach { audio ->
            RadioEpisodeListItemModel().apply {
                // Keying each row by its audio id lets Epoxy diff rows and keep them stable across
                // rebuilds.
                id("ProgramDetailSeeAllEpisodesPillsController_episodes", audio.id)
                date(R.string.time.getFormattedString().uppercase() + ": " + audio.duration.formatSeconds())
                title(audio.name)
                progress(audio.listenedProgress)
                // playingAudioId is a string, so the audio id is converted first, and only the
                // matching row shows as playing.
                isPlaying(state.playingAudioId == audio.id.toString())
                onClickListener(View.OnClickListener { view -> playEpisode(audio, view) })
                onClickDownload(null)
                downloadable(true)
                downloadState(audio.downloadState)
                onClickDownload(OnModelClickListener<RadioEpisodeListItemModel, RadioEpisodeListItemView> { model, parentView, clickedView, position ->
                    downloadEpisode(audio, model, parentView, clickedView, position)
                })
            }.addTo(this)
        }
    }

    /**
     * Plays the tapped episode through the view model, with the AnySearch page code as its source.
     */
    private fun playEpisode(audio: Audio, @Suppress("UNUSED_PARAMETER") view: View) = fragment.viewModel.playCatalog(audio, PlaySource.AnySearch())

    /**
     * Only the clicked view is used, to supply the context the download helper needs.
     */
    private fun downloadEpisode(audio: Audio, @Suppress("UNUSED_PARAMETER") listItemModel: RadioEpisodeListItemModel, @Suppress("UNUSED_PARAMETER") listItemView: RadioEpisodeListItemView, view: View, @Suppress("UNUSED_PARAMETER") index: Int) = fragment.viewModel.downloadHelper.toggleEpisodeDownload(audio, view.context)
}
