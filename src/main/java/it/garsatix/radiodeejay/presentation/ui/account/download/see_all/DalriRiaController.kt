/*
 * Builds the Epoxy list for one downloaded section, chosen by the fragment's section argument:
 * either a header and one row per downloaded program, or a header and one row per series or
 * playlist. Each row opens that item's see-all episodes screen through the fragment's
 * navigateSafe. A null state still yields the header with no rows, and a section that matches
 * neither ParentTypeFilter name produces no models at all.
 */
package it.garsatix.radiodeejay.presentation.ui.account.download.see_all

import com.airbnb.epoxy.TypedEpoxyController
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.account.download.DownloadVM
import app.epoxy.models.PodcastListItemViewModel
import app.epoxy.models.SingleTextHeaderNoPaddingViewModel
import dalriria.ActionToProgramDetailSeeAllEpisodesPills
import dalriria.ActionToSeriesDetailSeeAllEpisodes
import app.navigation.ParentTypeFilter

class DalriRiaController(private val fragment: DalriRiaFragment) : TypedEpoxyController<DownloadVM.DownloadState>() {

    override fun buildModels(data: DownloadVM.DownloadState?) {
        // The section string is compared with ParentTypeFilter enum names, so it must equal
        // "Programs" or "SeriesAndPlaylists" exactly for anything to be built.
        val section = fragment.navArgsLazy.value.section
        when {
            section == ParentTypeFilter.Programs.name -> {
                SingleTextHeaderNoPaddingViewModel().apply {
                    id("DalriRiaController_programs_header")
                    setText1Res(R.string.my_programs)
                    setFontStyle(R.style.MediaTextStyleMedium)
                }.also { add(it) }
                data?.programs?.forEach { item ->
                    PodcastListItemViewModel()
                        .apply {
                            // Appending the item id to a fixed prefix gives each row a distinct id
                            // that stays stable across rebuilds.
                            id("DalriRiaController_programs", item.id)
                            setDate("")
                            setTitle(item.displayName())
                            // The subtitle falls back in order: shortDescription unless it is null
                            // or blank, then description, then an empty string. For example, a
                            // shortDescription of "  " with a description of "Morning show"
                            // displays "Morning show".
                            setSubtitle(item.shortDescription.takeUnless { it.isNullOrBlank() } ?: item.description ?: "")
                            setShowSlider(false)
                            setImageUrl(item.images?.mediumOrFallback ?: "")
                            setOnClick {
                                // The program's name and id are passed to the pills episodes
                                // destination.
                                fragment.navigateSafe(
                                    ActionToProgramDetailSeeAllEpisodesPills(item.name, item.id)
                                )
                            }
                        }
                        .also { add(it) }
                }
            }
            section == ParentTypeFilter.SeriesAndPlaylists.name -> {
                SingleTextHeaderNoPaddingViewModel().apply {
                    id("DalriRiaController_series_header")
                    setText1Res(R.string.my_series)
                    setFontStyle(R.style.MediaTextStyleMedium)
                }.also { add(it) }
                data?.series?.forEach { item ->
                    PodcastListItemViewModel()
                        .apply {
                            id("DalriRiaController_series", item.id)
                            setTitle(item.name)
                            setDate("")
                            // Unlike program rows, series rows use description directly, with no
                            // blank-or-null fallback.
                            setSubtitle(item.description)
                            setShowSlider(false)
                            setImageUrl(item.images?.mediumOrFallback ?: "")
                            setOnClick {
                                fragment.navigateSafe(
                                    ActionToSeriesDetailSeeAllEpisodes(item.name, item.id)
                                )
                            }
                        }
                        .also { add(it) }
                }
            }
        }
    }
}
