/*
 * Epoxy paging controller for the list of all series, shown under a fixed header. Each series row
 * shows its name, description and medium image, and a tap opens the series detail screen through
 * the owning fragment.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging3.PagingDataEpoxyController
import it.android.gedi.onepodcast.domain.model.content.Series
import it.garsatix.radiodeejay.R
import app.epoxy.models.PodcastListItemViewModel as PodcastListItemViewModel_
import app.epoxy.models.SingleTextHeaderNoPaddingViewModel as SingleTextHeaderNoPaddingViewModel_
import seeall.SeeAllSeriesFragmentDirections

class SeeAllSeriesController(
    private val fragment: SeeAllSeriesFragment,
) : PagingDataEpoxyController<Series>() {

    /**
     * The header is inserted at index 0 on every build, even when no series are loaded; its fixed
     * id keeps it stable across rebuilds.
     */
    override fun addModels(models: List<EpoxyModel<*>>) {
        super.addModels(
            models.toMutableList().apply {
                add(
                    0,
                    SingleTextHeaderNoPaddingViewModel_()
                        .id("SeeAllSeriesController_series_header")
                        .text1(R.string.series)
                )
            }
        )
    }

    /**
     * A null item, as for a paging placeholder, still yields a row with id -1, title "-" and empty
     * subtitle and image.
     */
    override fun buildItemModel(currentPosition: Int, item: Series?): EpoxyModel<*> {

        return PodcastListItemViewModel_()
            .id("SeeAllSeriesController", item?.id ?: -1L)
            .setDate("")
            .setTitle(item?.name ?: "-")
            .setSubtitle(item?.description ?: "")
            .maxLines(3)
            .setImageUrl(item?.images?.mediumOrFallback ?: "")
            .showSlider(false)
            .onClick(
                View.OnClickListener {
                    // The action is built at tap time with the series bound to this row.
                    val action = SeeAllSeriesFragmentDirections.actionSeeAllSeriesFragmentToSeriesDetailFragment()
                    action.setSeries(item)
                    fragment.navigateSafe(action)
                }
            )
    }
}
