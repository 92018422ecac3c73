/*
 * Turns a program's paged episodes into Epoxy rows and puts one header row above them. Items can
 * be null (paging placeholders) or something other than an Audio, so every field falls back to a
 * default. Row clicks, the overflow icon and the download button all call back into the fragment:
 * its viewModel for play and download, and its shareHelper for sharing. The playing flag, progress
 * and download state are read from item objects that the view model changes in place before it
 * forces a rebuild.
 */
package it.garsatix.radiodeejay.presentation.ui.radio.program.see_all

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging3.PagingDataEpoxyController
import app.content.OneItemWithPlaybackState
import app.date.ddMMMMyyyyFormatter
import app.date.ddMMyyyySlashFormatter
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.Program
import it.garsatix.radiodeejay.R
import app.epoxy.models.RadioEpisodeListItemModel
import app.epoxy.models.SingleTextHeaderNoPaddingViewModel
import app.navigation.PageCode
import app.util.getFormattedString
import app.util.reformatDate

class SeeAllProgramPillsController(
    private val fragment: SeeAllProgramPillsFragment,
    private val program: Program
) : PagingDataEpoxyController<OneItemWithPlaybackState>() {

    override fun addModels(models: List<EpoxyModel<*>>) {
        val list = models.toMutableList()
        // The header goes in at index 0 so it sits above the first episode, and its fixed id keeps
        // it the same row across rebuilds.
        list.add(0, SingleTextHeaderNoPaddingViewModel().also {
            it.id("SeeAllProgramPillsController_header")
            // The header text is the resource string, a space, then the program name.
            it.text1(getFormattedString(R.string.resume_see_all_program_episodes) + " " + program.name)
        })
        super.addModels(list)
    }

    override fun buildItemModel(currentPosition: Int, item: OneItemWithPlaybackState?): EpoxyModel<*> {
        // This is null both for a placeholder item and for a non-Audio item, which then shows an
        // empty date and the title "-".
        val audio = item?.oneItem as? Audio

        return RadioEpisodeListItemModel().also {
            // Rows without an item fall back to the id -1.
            it.id("SeeAllProgramPillsController", item?.oneItem?.id ?: -1L)

            // The date is rewritten from the day/month/year slash pattern to the full-month
            // pattern, and is empty when there is no audio or date.
            it.setDate(audio?.date?.reformatDate(ddMMyyyySlashFormatter, ddMMMMyyyyFormatter)?.toString() ?: "")
            it.setTitle(audio?.name ?: "-")
            it.setProgress(item?.percentagePosition ?: 0)
            it.setPlaying(item?.playing ?: false)

            it.setOnClick { _ ->
                if (item != null && audio != null)
                    // Playback starts only for an Audio row, tagged with the RadioProgramDetail
                    // page code.
                    fragment.viewModel.playCatalog(audio, PageCode.RadioProgramDetail())
            }

            it.setIconDrawable(R.drawable.ic_more_vert_24dp)
            // The overflow icon shares the audio; a null audio is ignored in onShareClick.
            it.setOnClickIcon { view -> onShareClick(audio, this, view) }

            it.setDownloadable(true)
            // This reads the state that the view model's updateDownloadState wrote onto the same
            // Audio object.
            it.setDownloadState((item?.oneItem as? Audio)?.downloadState)
            // Uses the item this model was built for, not the model's state at click time
            it.onCLickDownload { _, _, view, _ ->
                val audio = (item?.oneItem as? Audio)
                if (audio != null)
                    fragment.viewModel.downloadHelper.toggleEpisodeDownload(
                        audio,
                        view.context
                    )
            }
        }
    }

    companion object {
        private fun onShareClick(
            audio: Audio?,
            controller: SeeAllProgramPillsController,
            clickedView: View
        ) {
            if (audio != null)
                controller.fragment.shareHelper.share(audio, true)
        }
    }

}
