/*
 * Shows a program's episodes as a paged list, with one header row naming the program above them.
 * Each episode row is wired back to the host fragment: a tap plays the episode through the
 * fragment's view model, the icon shares it through the fragment's share helper, and the download
 * button toggles its download. Each row's playing flag and progress come from the same items that
 * the view model changes while playback runs.
 */
package it.garsatix.radiodeejay.presentation.ui.radio.program.see_all

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging3.PagingDataEpoxyController
import app.navigation.PageCode
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.Program
import it.garsatix.radiodeejay.R
import app.epoxy.models.RadioEpisodeListItemModel
import app.epoxy.models.SingleTextHeaderNoPaddingViewModel
import app.content.OneItemWithPlaybackState
import app.util.formatSeconds
import app.util.getFormattedString

class SeeAllProgramEpisodesController(
    private val fragment: SeeAllProgramEpisodesFragment,
    private val program: Program,
) : PagingDataEpoxyController<OneItemWithPlaybackState>() {

    /**
     * Copies the built models with toMutableList and inserts the header at index 0, so the header
     * always comes before the first episode row.
     */
    override fun addModels(models: List<EpoxyModel<*>>) {
        val newEls = models.toMutableList().apply {
            add(
                0,
                SingleTextHeaderNoPaddingViewModel().apply {
                    id("SeeAllProgramEpisodesController_header")
                    text1(getFormattedString(R.string.detail_see_all_show_episodes) + " " + program.name)
                },
            )
        }

        super.addModels(newEls)
    }

    /**
     * The item is null for a paging placeholder; such a row gets id -1, an empty title, an empty
     * duration, progress 0 and playing false.
     */
    override fun buildItemModel(currentPosition: Int, item: OneItemWithPlaybackState?): EpoxyModel<*> {
        val episode = item?.oneItem as? Audio
        return RadioEpisodeListItemModel().apply {
            id(item?.oneItem?.id ?: -1L)
            date(
                "${getFormattedString(R.string.episode_duration).uppercase()}: ${
                    episode?.duration?.formatSeconds() ?: ""
                }",
            )
            title(
                episode?.name ?: "",
            )
            // The view model's player-state handler writes percentagePosition as a value from 0 to
            // 100.
            progress(item?.percentagePosition ?: 0)
            playing(item?.playing ?: false)
            onClick(
                View.OnClickListener {
                    // Taps on placeholder rows and on items that are not Audio do nothing.
                    if (item == null) return@OnClickListener
                    if (episode != null) {
                        fragment.viewModel.playCatalog(episode, PageCode.RadioProgramDetail())
                    }
                },
            )
            iconDrawable(R.drawable.ic_baseline_more_horiz_24)
            onClickIcon(
                View.OnClickListener {
                    episode?.let { audio: Audio ->
                        fragment.shareManager.share(audio, true)
                    }
                },
            )
            downloadable(true)
            downloadState(episode?.downloadState)
            // The item is cast again when the click happens, and the download toggler gets the
            // context of the clicked view.
            onCLickDownload { _, _, clickedView, _ ->
                val audio = item?.oneItem as? Audio
                if (audio != null) {
                    fragment.viewModel.downloadToggler.toggleEpisodeDownload(audio, clickedView.context)
                }
            }
        }
    }
}
