/*
 * Builds the Epoxy models for a paged list of episodes with playback state and places one fixed
 * header ahead of the paged rows. Each row shows an episode's date, title, duration, image,
 * progress and download state. Its click handlers go through the owning fragment: playing through
 * its view model, opening the episode detail by navigation, sharing through its share tracker and
 * toggling downloads through the view model's download handler.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging3.PagingDataEpoxyController
import app.navigation.PageCode
import app.date.DateFormats
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import it.garsatix.radiodeejay.R
import app.content.OneItemWithPlaybackState
import app.epoxy.models.EpisodeListItemModel as EpisodeListItemModel_
import app.epoxy.models.SingleTextHeaderNoPaddingViewModel as SingleTextHeaderNoPaddingViewModel_
import podcast.seeall.navigation.ActionSeeAllEpisodesFragmentToEpisodeDetailFragment
import app.util.formatSeconds
import app.util.getFormattedString
import app.util.reformatDate
import java.util.Locale

class SeeAllEpisodesController(private val fragment: SeeAllEpisodesFragment, private val header: String) :
    PagingDataEpoxyController<OneItemWithPlaybackState>() {

    /**
     * Puts the header at index 0 of every model list passed to Epoxy, always under the same id.
     */
    override fun addModels(models: List<EpoxyModel<*>>) {
        val modelsMutable = models.toMutableList()
        val headerModel = SingleTextHeaderNoPaddingViewModel_()
        headerModel.id("SeeAllEpisodesController_header")
        headerModel.text1(header)
        modelsMutable.add(0, headerModel)
        super.addModels(modelsMutable)
    }


    override fun buildItemModel(
        currentPosition: Int, item: OneItemWithPlaybackState?
    ): EpoxyModel<*> {
        val episode = item?.oneItem as? Audio
        // Items with no content get id -1, and the fields below fall back to empty text or "-".
        val model =
            EpisodeListItemModel_().id("SeeAllEpisodesController", item?.oneItem?.id ?: -1)
        // Converts the date between the two DateFormats patterns; a missing date shows as empty
        // text.
        model.setDate(episode?.date?.reformatDate(DateFormats.DATE_SLASH_FORMAT, DateFormats.DATE_LONG_FORMAT) ?: "")
        model.setTitle(episode?.name ?: "-")
        // The label is the abbreviation string in upper case, then ": ", then the formatted
        // seconds, or "-" when the duration is unknown.
        model.setDuration(getFormattedString(R.string.featured_abbreviation).uppercase(Locale.ROOT) + ": " + (episode?.duration?.formatSeconds() ?: "-"))
        model.setImageUrl(episode?.images?.mediumOrFallback ?: "")
        // Try to get progress
        val progress = item?.percentagePosition ?: 0
        model.progress(progress)
        val isPlaying = item?.playing ?: false
        model.playing(isPlaying)
        // Tapping the row plays the item; an item that is not AudioContent is passed to
        // playCatalog as null.
        model.onClick { _ ->
            item?.oneItem?.let {
                fragment.viewModel.playCatalog(
                    it as? AudioContent,
                    PageCode.PodcastSeriesDetail()
                )
            }
        }
        model.onClickIconButton1 { _ ->
            val d = ActionSeeAllEpisodesFragmentToEpisodeDetailFragment()
            // The detail destination gets the episode, which may be null, under the "episode" key.
            d.arguments["episode"] = episode
            fragment.navigateSafe(d)
        }
        model.onClickIconButton3 { _ ->
            episode?.let {
                fragment.shareTracker.share(it, true)
            }
        }
        // Download
        model.downloadable(true)
        val audio = item?.oneItem as? Audio
        val dState = audio?.downloadState
        model.downloadState(dState)
        // Only Audio items start a toggle; the clicked view's context goes to the download
        // handler, and that view is asserted to be non-null.
        model.onCLickDownload { _, _, clickedView, _ ->
            (item?.oneItem as? Audio)?.let { downloadAudio ->
                fragment.viewModel.downloadHandler.toggleEpisodeDownload(downloadAudio, clickedView!!.context)
            }
        }
        return model
    }
}
