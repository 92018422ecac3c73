/*
 * Turns paged search results for one keyword into Epoxy rows for a see-all list, with a header row
 * put in front of the page's models. buildItemModel picks a row type from the runtime type of each
 * item's content and reads playback progress from the wrapping item. Click handlers in the
 * companion either start playback through the fragment's view model or navigate to a deep link
 * built from a string resource and the content id. The keyword and sort order are fixed for the
 * controller's lifetime.
 */
package it.garsatix.radiodeejay.presentation.ui.search.see_all

import android.net.Uri
import android.view.View
import app.content.OneItemWithPlaybackState
import app.date.DateFormats
import app.epoxy.models.EpisodeListItemModel as EpisodeListItemModel_
import app.epoxy.models.DividerModel as ItemListFactory_
import app.epoxy.models.PodcastListItemViewModel as PodcastListItemViewModel_
import app.epoxy.models.RadioEpisodeListItemModel as RadioEpisodeListItemModel_
import app.epoxy.models.SearchResultHeaderModel as SearchResultHeaderModel_
import app.navigation.ContentType
import app.navigation.PageCode
import app.util.formatSeconds
import app.util.getFormattedString
import app.util.reformatDate
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging3.PagingDataEpoxyController
import it.android.gedi.onepodcast.domain.enumm.SortType
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import it.android.gedi.onepodcast.domain.model.content.Program
import it.android.gedi.onepodcast.domain.model.content.Series
import it.garsatix.radiodeejay.R

class SeeAllSearchController(
    private val fragment: SeeAllSearchFragment,
    private val keyword: String,
    private val sort: SortType
) :
    PagingDataEpoxyController<OneItemWithPlaybackState>() {

    /**
     * The incoming models are copied so the header can be inserted at index 0. Both branches use
     * the same id, so there is never more than one header. For example, with position 12 and
     * SortType.DESC, the subtitle is item_count formatted with 12, then " - ", then
     * sort_date_desc.
     */
    override fun addModels(models: List<EpoxyModel<*>>) {
        val updateList = models.toMutableList()
        val count = R.string.item_count.getFormattedString(fragment.viewModel.position)
        val ordering = if (sort == SortType.DESC) R.string.sort_date_desc.getFormattedString()
        else R.string.sort_date_asc.getFormattedString()

        // When position is 0 and there are no models, the header gets an empty subtitle and
        // noResult is never set. In every other case noResult is true only when the list is empty.
        if (fragment.viewModel.position == 0 && models.isEmpty()) {
            updateList.add(0, SearchResultHeaderModel_().apply {
                id("SeeAllSearchController_result_header")
                title("\"$keyword\"")
                subtitle("")
                iconVisible(false)
            })
        } else {
            updateList.add(0, SearchResultHeaderModel_().apply {
                id("SeeAllSearchController_result_header")
                title("\"$keyword\"")
                subtitle("$count - $ordering")
                noResult(models.isEmpty())
                iconVisible(false)
            })
        }

        super.addModels(updateList)
    }

    /**
     * A null item gives null content and falls to the else branch. Ids pair a per-type prefix with
     * the content id, so Epoxy can tell rows apart across updates and row types.
     */
    override fun buildItemModel(currentPosition: Int, item: OneItemWithPlaybackState?): EpoxyModel<*> {
        return when (val content = item?.oneItem) {
            is Program -> {
                // Uses shortDescription unless it is null or blank, then description, and an empty
                // string if both are null.
                val description =
                    if (content.shortDescription.isNullOrBlank()) content.description
                    else content.shortDescription
                PodcastListItemViewModel_().apply {
                    id("SeeAllSearchController_programs_result", content.id)
                    setDate("")
                    setTitle(content.name)
                    setSubtitle(description ?: "")
                    showSlider(false)
                    setImageUrl(content.images?.mediumOrFallback ?: "")
                    onClick(View.OnClickListener { v -> handleProgramClick(content, this@SeeAllSearchController, v) })
                }
            }
            is Series -> {
                PodcastListItemViewModel_().apply {
                    id("SeeAllSearchController_series_result", content.id)
                    setTitle(content.name)
                    setDate("")
                    setSubtitle(content.description)
                    showSlider(false)
                    setImageUrl(content.images?.mediumOrFallback ?: "")
                    onClick(View.OnClickListener { v -> handleSeriesClick(content, this@SeeAllSearchController, v) })
                }
            }
            is Audio -> {
                // Radio pills get a radio row with playing state and progress. All other audio
                // gets an episode row whose body plays the audio and whose first icon button opens
                // the episode deep link.
                if (content.type == ContentType.RADIO_PILL) {
                    RadioEpisodeListItemModel_().apply {
                        id("SeeAllSearchController_pills_result", content.id)
                        // The date is converted from the slash format to the long format, and a
                        // null date gives an empty string.
                        setDate(content.date?.reformatDate(DateFormats.DATE_SLASH_FORMAT, DateFormats.DATE_LONG_FORMAT) ?: "")
                        setTitle(content.name)
                        item?.run {
                            this@apply.playing(playing)
                            this@apply.progress(percentagePosition)
                        }
                        onClick(View.OnClickListener { v -> handleAudioClick(v, content, this@SeeAllSearchController) })
                        iconDrawable(null)
                    }
                } else {
                    EpisodeListItemModel_().apply {
                        id("SearchController_episodes_result", content.id)
                        setDate(content.date?.reformatDate(DateFormats.DATE_SLASH_FORMAT, DateFormats.DATE_LONG_FORMAT) ?: "")
                        setTitle(content.name)
                        // Builds the label as the uppercased media_duration text, then ": ", then
                        // the duration in seconds formatted by formatSeconds.
                        setDuration(R.string.media_duration.getFormattedString().uppercase() + ": " + content.duration.formatSeconds())
                        item?.run { progress(percentagePosition) }
                        setImageUrl(content.images?.mediumOrFallback ?: "")
                        item?.run { playing(playing) }
                        onClick(View.OnClickListener { v -> handleAudioRowClick(v, content, this@SeeAllSearchController) })
                        onClickIconButton1(View.OnClickListener { v -> handleAudioLinkClick(v, content, this@SeeAllSearchController) })
                        iconDrawable3(null)
                    }
                }
            }
            else -> {
                // Unknown content types and null items still take up their paged position, shown
                // as a divider row.
                ItemListFactory_().apply { id("SeeAllSearchController_wrong_result_div") }
            }
        }
    }

    companion object {
        /**
         * Casts to AudioContent, which throws if the audio is not one, and plays it with the
         * AnySearch page code. handleAudioRowClick does the same.
         */
        fun handleAudioClick(v: View, audio: Audio, controller: SeeAllSearchController) {
            (audio as AudioContent).run {
                controller.fragment.viewModel.playCatalog(this, PageCode.AnySearch())
            }
        }

        /**
         * The program id is put into the deep-link format string, parsed to a Uri and passed to
         * the fragment to navigate. The series and episode handlers follow the same steps.
         */
        fun handleProgramClick(item: Program, controller: SeeAllSearchController, v: View) {
            Uri.parse(R.string.deep_link_program.getFormattedString(item.id)).run {
                controller.fragment.navigateDeepLink(this)}
        }

        fun handleAudioRowClick(v: View, audio: Audio, controller: SeeAllSearchController) {
            (audio as AudioContent).run {
                controller.fragment.viewModel.playCatalog(this, PageCode.AnySearch())
            }
        }

        fun handleSeriesClick(item: Series, controller: SeeAllSearchController, v: View) {
            Uri.parse(R.string.deep_link_series.getFormattedString(item.id)).run {
                controller.fragment.navigateDeepLink(this)
            }
        }

        fun handleAudioLinkClick(v: View, audio: Audio, controller: SeeAllSearchController) {
            Uri.parse(R.string.deep_link_episode.getFormattedString(audio.id)).run {
                controller.fragment.navigateDeepLink(this)
            }
        }
    }
}
