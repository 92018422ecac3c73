/*
 * Turns the podcast state and a list of ad banners into the rows of the series screen. Each
 * setData call runs buildModels, which adds, in order, a header, an optional top ad, the series
 * rows with a "see all" button, a "resume listening" section and an optional middle ad. Tapping a
 * row navigates through the fragment given to the constructor and passes the tapped series under
 * the "series" key.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast.series

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import android.view.View
import com.airbnb.epoxy.Typed2EpoxyController
import app.date.ddMMMMyyyyFormatter
import app.date.ddMMyyyySlashFormatter
import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.podcast.PodcastVM
import app.epoxy.models.FullRowAdMiddleViewModel as FullRowAdMiddleViewModel_
import app.epoxy.models.FullRowAdViewModel as FullRowAdViewModel_
import app.epoxy.models.OutlinedButtonModel as OutlinedButtonModel_
import app.epoxy.models.PodcastListItemViewModel as PodcastListItemViewModel_
import app.epoxy.models.SingleTextHeaderNoPaddingViewModel as SingleTextHeaderNoPaddingViewModel_
import app.epoxy.models.SingleTextHeaderViewModel as SingleTextHeaderViewModel_
import navigation.SeriesDetailAction
import app.util.reformatDate

class SeriesController(private val fragment: SeriesFragment) :
    Typed2EpoxyController<PodcastVM.PodcastState, List<RemoteConfig.Advertising.Banner?>>() {
    /**
     * Either argument can be null. The header is always added, and each later section is skipped
     * when its data is null or empty, so a null state with no banners gives just the header.
     */
    override fun buildModels(
        podcastState: PodcastVM.PodcastState?,
        banners: List<RemoteConfig.Advertising.Banner?>?
    ) {
        SingleTextHeaderNoPaddingViewModel_().apply {
            id("SeriesController_series_header")
            text1(R.string.all_series)
        }.addTo(this)

        if (!banners.isNullOrEmpty()) {
            // Index 0 is the top slot. Because of getOrNull and the enabled check, a short list, a
            // null entry or a disabled banner just leaves the ad out; for example, banners [null,
            // b] show only the middle ad, and only if b is enabled.
            banners.getOrNull(0)?.takeIf { it.enabled }
                ?.let { ad ->
                    FullRowAdViewModel_()
                        .id("SeriesController_top_banner")
                        .adUnitId(ad.unit)
                        .adSize(ad.sizes)
                        // ad request targeted at the podcast list section
                        .adRequest(AdManagerAdRequest.Builder().apply {
                            addCustomTargeting("sezione", "lista_podcast")
                        }.build())
                        .fallback(ad.fallback)
                        .addTo(this)
                }
        }
        podcastState?.let {
            // The series rows and the "see all" button appear only together, when the series list
            // has at least one entry.
            if (!it.series.isNullOrEmpty()) {
                // Each series becomes a row with an empty date and no slider, and its description
                // is capped at three lines; a missing image gives an empty URL.
                it.series.forEach { series ->
                    PodcastListItemViewModel_()
                        .id("SeriesController", series.id)
                        .date("")
                        .title(series.name)
                        .subtitle(series.description)
                        .maxLines(3)
                        .imageUrl(series.images?.mediumOrFallback ?: "")
                        .showSlider(false).onClick {
                            fragment.navigateSafe(SeriesDetailAction().apply {
                                args["series"] = series
                            })
                        }
                        .addTo(this)
                }
                OutlinedButtonModel_()
                    .id("SeriesController_see_all_series_button")
                    .text1(R.string.see_all_series)
                    .onClick {
                        onSeeAllClick(this@SeriesController, it)
                    }
                    .addTo(this)
            }
        }

        podcastState?.let {
            if (!it.resume.isNullOrEmpty()) {
                SingleTextHeaderViewModel_().apply {
                    id("SeriesController_resume_list_header")
                    text1(R.string.resume_listening)
                    fontStyle(R.style.SansBaseBold)
                    fontColor(R.color.colorPrimaryText)
                }.addTo(this)

                // Each resume entry is a pair. The first item is the series, which supplies the
                // id, title, image and tap target. The second is the audio, whose name, date and
                // listened progress fill the subtitle, date and slider. The list that map returns
                // is discarded; only the addTo calls matter. The "_resume" id prefix keeps ids
                // distinct from the series rows when a series appears in both lists.
                it.resume.map { playingAudio ->
                    PodcastListItemViewModel_()
                        .id("SeriesController_resume", playingAudio.first.id)
                        .date(
                            playingAudio.second.date?.reformatDate(
                                ddMMyyyySlashFormatter,
                                ddMMMMyyyyFormatter
                            ) ?: ""
                        )
                        .title(playingAudio.first.name)
                        .subtitle(playingAudio.second.name)
                        .imageUrl(playingAudio.first.images?.mediumOrFallback ?: "")
                        .showSlider(true)
                        .progress(playingAudio.second.listenedProgress)
                        .onClick {
                            fragment.navigateSafe(SeriesDetailAction().apply {
                                args["series"] = playingAudio.first
                            })
                        }
                        .addTo(this)
                }
            }
        }
        if (!banners.isNullOrEmpty()) {
            // Index 1 is the middle slot, placed after all content rows; the null, size and
            // enabled rules are the same as for the top banner.
            banners.getOrNull(1)?.takeIf { it.enabled }
                ?.let { ad ->
                    FullRowAdMiddleViewModel_()
                        .id("SeriesController_bottom_banner")
                        .adUnitId(ad.unit)
                        .adSize(ad.sizes)
                        // ad request targeted at the podcast list section
                        .adRequest(AdManagerAdRequest.Builder().apply {
                            addCustomTargeting("sezione", "lista_podcast")
                        }.build())
                        .fallback(ad.fallback)
                        .addTo(this)
                }
        }
    }

    companion object {
        // The "see all series" button's click, shared with ClickDelegate.
        fun onSeeAllClick(controller: SeriesController, view: View) =
            controller.fragment.navigateSafe(SeriesFragmentDirections.actionSeriesFragmentToSeeAllSeriesFragment())
    }
}
