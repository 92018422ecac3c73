/*
 * Turns a DownloadState into the Epoxy list for the downloads screen: a programs section, then a
 * series section, or else a single empty-state item. Each section shows a header and a shimmer
 * while its list is still null. Once its list has items, it shows a header, up to three rows and
 * possibly a see-all button. The fragment calls setData, which triggers buildModels. Row and
 * button clicks call the fragment's navigateSafe with arguments built from the clicked item or
 * from a ParentTypeFilter name.
 */
package it.garsatix.radiodeejay.presentation.ui.account.download

import android.view.View
import com.airbnb.epoxy.TypedEpoxyController
import app.epoxy.models.EmptyStateItemViewModel as EmptyStateItemViewModel_
import app.epoxy.models.OutlinedButtonModel as OutlinedButtonModel_
import app.epoxy.models.PodcastListItemViewModel as PodcastListItemViewModel_
import app.epoxy.models.SingleTextHeaderViewModel as SingleTextHeaderViewModel_
import app.download.ui.DownloadToProgramDetailArgs
import app.download.ui.DownloadToDalriRiaArgs
import app.download.ui.DownloadToSeriesDetailArgs
import app.navigation.ParentTypeFilter
import it.garsatix.radiodeejay.R
import app.models.HeaderShimmerModel as HeaderShimmerModel_

/**
 * Keeps the fragment so click listeners can navigate; the models are rebuilt from the given state
 * on every setData, so the controller holds no list state of its own.
 */
class DownloadController(private val fragment: DownloadFragment) :
    TypedEpoxyController<DownloadVM.DownloadState>() {

    override fun buildModels(data: DownloadVM.DownloadState?) {
        // Epoxy may call this with null data; nothing is built then.
        data ?: return
        val series = data.series
        val programs = data.programs
        // The sections appear only if at least one list has items; both null (the initial state),
        // both empty, or one null with the other empty all fall to the empty-state item, e.g.
        // programs = [] and series = null gives the empty state, not a series shimmer.
        if (programs != null && programs.isNotEmpty() || series != null && series.isNotEmpty()) {
            // Reached only when series has items, so a header and shimmer hold the place of the
            // still-loading programs list.
            if (programs == null) {
                SingleTextHeaderViewModel_()
                    .id("DownloadController_programs_header")
                    .text1Res(R.string.download_programs_header)
                    .fontStyle(R.style.TypoTitle3)
                    .addTo(this)
                HeaderShimmerModel_()
                    .id("DownloadController_programs_shimmer")
                    .addTo(this)
            } else if (programs.isNotEmpty()){
                SingleTextHeaderViewModel_()
                    .id("DownloadController_programs_header")
                    .text1Res(R.string.download_programs_header)
                    .fontStyle(R.style.TypoTitle3)
                    .addTo(this)
                // Only the first three programs are listed; the subtitle prefers a non-blank
                // shortDescription, falls back to description, and becomes empty text if that is
                // null too.
                programs.take(3).forEach { program ->
                    val subtitle =
                        if (program.shortDescription.isNullOrBlank()) program.description else program.shortDescription
                    // The id joins a fixed prefix with program.id so Epoxy can match rows across
                    // rebuilds; two programs with the same id would give duplicate model ids.
                    PodcastListItemViewModel_()
                        .id("DownloadController_programs", program.id)
                        .date("")
                        .title(program.displayName())
                        .subtitle(subtitle ?: "")
                        .showSlider(false)
                        .imageUrl(program.images?.mediumOrFallback ?: "")
                        .onClick { _ ->
                            fragment.navigateSafe(
                                DownloadToProgramDetailArgs(
                                    program.name,
                                    program.id
                                )
                            )
                        }
                        .addTo(this)
                }
                // The button appears for three or more programs, so with exactly three it is shown
                // even though every program is already listed.
                if (programs.size >= 3) {
                    OutlinedButtonModel_()
                        .id("DownloadController_programs_button")
                        .text1Res(R.string.button_all_programs)
                        .onClick(this::onSeeAllProgramsClick)
                        .addTo(this)
                }
            }

            // Mirrors the programs section: a null list means still loading, and it is reached
            // with series null only when programs has items.
            if (series == null) {
                SingleTextHeaderViewModel_()
                    .id("DownloadController_series_header")
                    .text1Res(R.string.download_series_header)
                    .fontStyle(R.style.TypoTitle3)
                    .addTo(this)
                HeaderShimmerModel_()
                    .id("DownloadController_series_shimmer")
                    .addTo(this)
            } else if (series.isNotEmpty()) {
                SingleTextHeaderViewModel_()
                    .id("DownloadController_series_header")
                    .text1Res(R.string.download_series_header)
                    .fontStyle(R.style.TypoTitle3)
                    .addTo(this)
                // Series rows use name and description directly, with no short-description
                // fallback, and open the series detail for the clicked item.
                series.take(3).forEach { item ->
                    PodcastListItemViewModel_()
                        .id("DownloadController_series", item.id)
                        .title(item.name)
                        .date("")
                        .subtitle(item.description)
                        .showSlider(false)
                        .imageUrl(item.images?.mediumOrFallback ?: "")
                        .onClick { _ ->
                            fragment.navigateSafe(
                                DownloadToSeriesDetailArgs(
                                    item.name,
                                    item.id
                                )
                            )
                        }
                        .addTo(this)
                }
                if (series.size >= 3) {
                    OutlinedButtonModel_()
                        .id("DownloadController_series_button")
                        .text1Res(R.string.button_all_series)
                        .onClick(this::onSeeAllSeriesClick)
                        .addTo(this)
                }
            }
        } else {
            // The single fixed-id item replaces both sections whenever neither list has items.
            EmptyStateItemViewModel_()
                .id("DownloadController_downloads_empty_state_item")
                .text1(R.string.empty_downloads_title)
                .text2(R.string.empty_downloads_subtitle)
                .addTo(this)
        }
    }

    /**
     * Both see-all handlers go to the same destination and differ only in the ParentTypeFilter
     * name passed as argument; the clicked view is ignored.
     */
    private fun onSeeAllSeriesClick(view: View) {
        fragment.navigateSafe(DownloadToDalriRiaArgs(ParentTypeFilter.SeriesAndPlaylists.name))
    }

    private fun onSeeAllProgramsClick(view: View) {
        fragment.navigateSafe(DownloadToDalriRiaArgs(ParentTypeFilter.Programs.name))
    }
}
