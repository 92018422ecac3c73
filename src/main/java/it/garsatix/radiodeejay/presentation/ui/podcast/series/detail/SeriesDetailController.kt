/*
 * Builds the scrolling list for a podcast series detail screen from the view model's state and an
 * optional ad banner, using Epoxy's two-argument typed controller. Each call to buildModels adds
 * rows in a fixed order: a header, the series description or its shimmer, a tag carousel, a season
 * button, the episode rows or a placeholder, an ad row and suggested series. Click handlers call
 * back into the owning fragment for navigation and sharing, and into its view model for playback,
 * favorites, downloads and click reporting. The controller keeps no state of its own apart from
 * the fragment reference.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast.series.detail

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.date.DateFormats
import app.detail.ActionSeriesDetailToEpisodeDetail
import app.detail.ActionSeriesDetailToSeasonPicker
import app.detail.ActionSeriesDetailToSeeAllEpisodes
import app.detail.ActionSeriesDetailToSelf
import app.epoxy.models.EpisodeListItemModel as EpisodeListItemModel_
import app.epoxy.models.FullRowAdMiddleViewModel as FullRowAdMiddleViewModel_
import app.epoxy.models.OutlinedButtonModel as OutlinedButtonModel_
import app.epoxy.models.PodcastListItemViewModel as PodcastListItemViewModel_
import app.epoxy.models.SeriesDetailDescriptionModel as SeriesDetailDescriptionModel_
import app.epoxy.models.SingleTextHeaderNoPaddingViewModel as SingleTextHeaderNoPaddingViewModel_
import app.epoxy.models.SingleTextHeaderViewModel as SingleTextHeaderViewModel_
import app.epoxy.models.TagViewModel as TagViewModel_
import app.models.DetailDescriptionShimmerModel as DetailDescriptionShimmerModel_
import app.models.HomeHeaderModel as DetailHeaderModel_
import app.models.HeaderShimmerModel as HeaderShimmerModel_
import app.util.formatSeconds
import app.util.getFormattedString
import app.util.reformatDate
import com.airbnb.epoxy.GroupModel_
import com.airbnb.epoxy.Typed2EpoxyController
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.DJApplication
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.navigation.PageCode as PlaySource

/**
 * The models are rebuilt each time setData is called with a new state and banner; the fragment
 * reference gives every model access to its view model and navigation helpers.
 */
class SeriesDetailController(
    private val fragment: SeriesDetailFragment
) : Typed2EpoxyController<SeriesDetailVM.State, RemoteConfig.Advertising.Banner?>() {

    /**
     * Either argument may be null. A null state still produces the header and the season button,
     * whose label is then "-", so the screen shows placeholders before any data arrives.
     */
    override fun buildModels(
        state: SeriesDetailVM.State?,
        banner: RemoteConfig.Advertising.Banner?
    ) {
        // The header is always added and receives a null headerState while the state is missing.
        add(DetailHeaderModel_().apply {
            id("SeriesDetailController_series_detail_header")
            fragment(this@SeriesDetailController.fragment)
            headerState(state?.headerState)
            vm(this@SeriesDetailController.fragment.vm)
        })
        // This section runs only when a state exists. If it has a series, the description is
        // shown; otherwise a shimmer fills that space while loading.
        state?.run {
            state.series?.also { series ->
                add(SeriesDetailDescriptionModel_().apply {
                    id("SeriesDetailController_series_description")
                    // The season count is passed both as the plural quantity and as the format
                    // argument, so three season ids pick the plural form and insert 3.
                    text1(
                        DJApplication.instance.resources.getQuantityString(
                        R.plurals.X_seasons_available,
                        series.seriesSeasonsIds.size,
                        series.seriesSeasonsIds.size
                        )
                    )
                    desc(series.description)
                    // Names are joined with " - ", so two authors A and B become "A - B", and an
                    // empty list gives an empty string.
                    authors(series.authors.joinToString(" - ") { it.name })
                    speakers(series.speakers.joinToString(" - ") { it.name })
                    // The icon reflects isFavorite at build time. A toggle only shows up after the
                    // delegate's change leads to a new state and a rebuild.
                    favoriteDrawable(if (state.isFavorite) R.drawable.ic_favorite_on else R.drawable.ic_favorite_off)
                    downloadDrawable(R.drawable.ic_download_episode)
                    downloadSeriesState(state.downloadSeriesState)
                    onClickShare { v ->
                        fragment.shareItem(series, true)
                    }
                    onClickFavorite { v ->
                        fragment.vm.favoriteDelegate.toggleFavorite(series, fragment)
                    }

                    // If there is no current series or no download use case, the safe calls make
                    // the click do nothing.
                    onClickDownload { _, _, v, _ ->
                        val vm = fragment.vm
                        // Uses the view model's current state, not the one captured when the model was built
                        vm.stateIdle.value?.series?.also {
                            val downloadDelegate = vm.downloadDelegate
                            downloadDelegate.seriesDownloadStateUC?.toggleSeriesDownload(
                                downloadDelegate._scope,
                                it,
                                downloadDelegate::showSeriesActionsDialog,
                                v.context
                            )
                        }
                    }
                })
            } ?: add(DetailDescriptionShimmerModel_().apply {
                id("SeriesDetailController_series_description_shimmer")
            })
        }
        // The carousel is added only when tags are non-null and non-empty, and each tag becomes a
        // child model inside a horizontal carousel group.
        state?.series?.also {  series ->
            series.tags?.also { tags ->
                if(tags.isNotEmpty()) {
                    add(GroupModel_().apply {
                        id("SeriesDetailController_tag_carousel")
                        layout(R.layout.item_horizontal_carousel)
                        tags.forEach { t ->
                            add(TagViewModel_().apply {
                                // The id comes from the tag text, so each distinct tag keeps the
                                // same id across rebuilds.
                                id("SeriesDetailController_tag_$t")
                                // The tag is wrapped in u tags and parsed as HTML so it renders
                                // underlined. Flag 0 is legacy mode, with no image getter or tag
                                // handler.
                                text(
                                    androidx.core.text.HtmlCompat.fromHtml(
                                        "<u>$t</u>",
                                        0,
                                        null,
                                        null
                                    )
                                )
                            })
                        }
                    })
                }
            }
        }

        add(OutlinedButtonModel_().apply {
            id("SeriesDetailController_season_button")
            // The label shows a 1-based season number, so a seasonIndex of 0 displays as 1.
            text(getFormattedString(R.string.X_season_s, state?.run { seasonIndex + 1 } ?: "-" ))
            icon(R.drawable.ic_stagione)
            onClick {
                state?.series?.seriesSeasonsIds?.apply {
                    // The picker opens only for series with more than one season; with one or none
                    // the click is ignored.
                    if(size > 1) {
                        fragment.navigateSafe(
                            ActionSeriesDetailToSeasonPicker(size)
                        )
                    }
                }
            }
        })

        // A null episode list shows a shimmer and an empty list shows a no-results header.
        // Otherwise the episode rows appear, followed by a see-all button.
        state?.also { state ->
            state.episodes?.also { episodes ->
                if(episodes.isEmpty()) {
                    add(SingleTextHeaderNoPaddingViewModel_().apply {
                        id("SeriesDetailController_episodes_no_result")
                        text1Res(R.string.no_search_results_)
                        fontStyle(R.style.OneGarsatix_TextAppearance_HeaderSmall)
                    })
                }else {
                    episodes.forEach { audio ->
                        if(audio is Audio) {
                            add(EpisodeListItemModel_().apply {
                                // The id joins a fixed prefix with the audio id, so rows stay
                                // stable across rebuilds.
                                id("SeriesDetailController", audio.id)
                                // The date is converted from the slash format to the long format.
                                // A null date and a failed reformat both end as an empty string.
                                date(audio.date?.run {
                                    reformatDate(
                                        this,
                                        DateFormats.DATE_SLASH_FORMAT,
                                        DateFormats.DATE_LONG_FORMAT
                                    ) ?: ""
                                } ?: "")
                                title(audio.name)
                                // The label is uppercased with Locale.ROOT so the result does not
                                // depend on the device's casing rules; the formatted seconds are
                                // then appended after a colon.
                                duration(getFormattedString(R.string.duration).uppercase(
                                    Locale.ROOT
                                ) + ": " + formatSeconds(audio.duration))
                                progress(audio.listenedProgress)
                                imageUrl(audio.images?.mediumOrFallback ?: "")
                                // The row is marked as playing when the state's playingId string
                                // matches the audio id converted to a string.
                                playing(state.playingId == audio.id.toString())
                                onClick { _ ->
                                    fragment.vm.play(audio, PlaySource.PodcastSeriesDetail())
                                }
                                // The icon button opens the episode detail with this audio
                                // attached, while tapping the row itself starts playback.
                                onClickIconButton1 { _ ->
                                    fragment.navigateSafe(
                                        ActionSeriesDetailToEpisodeDetail().setEpisode(audio)
                                    )
                                }
                                onClickShare {
                                    fragment.shareItem(audio, true)
                                }
                                downloadable(true)
                                downloadState(audio.downloadState)
                                onClickDownload { _, _, v, _ ->
                                    fragment.vm.downloadDelegate.toggleEpisodeDownload(audio, v.context)
                                }
                            })
                        }
                    }
                    add(OutlinedButtonModel_().apply {
                        id("SeriesDetailController_see_all_episodes_button")
                        text1Res(R.string.series_see_all_episodes)
                        onClick {
                            state.series?.also {
                                fragment.navigateSafe(
                                    ActionSeriesDetailToSeeAllEpisodes(
                                        it,
                                        it.seriesSeasonsIds[state.seasonIndex],
                                        state.seasonIndex + 1
                                    )
                                )
                            }
                        }
                    })
                }
            } ?: add(HeaderShimmerModel_().apply {
                id("SeriesDetailController_episodes_shimmer")
            })
        }

        // The ad row needs both an enabled banner and a loaded series, because the series name
        // feeds the ad targeting.
        if(banner?.enabled == true && state?.series != null) {
            add(FullRowAdMiddleViewModel_().apply {
                // This bundle is built but never attached to the model
                Bundle().putString(
                    "test",
                    "value_test"
                )
                id("SeriesDetailController_top_banner")
                adSize(banner.sizes)
                adUnitId(banner.unit)
                val adRequestBuilder = com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder()
                adRequestBuilder.addCustomTargeting(
                    "name",
                    state.series!!.nameFromUrl.take(40)
                )
                adRequestBuilder.addCustomTargeting(
                    "sezione",
                    "dettaglio_podcast"
                )
                // The request is built only after both targeting pairs have been added, so both
                // are included in it.
                adRequest(adRequestBuilder.build())
                fallback(banner.fallback)
            })
        }

        // The suggestions section appears only for a non-empty list: a header first, then one row
        // per suggested series.
        if(state?.suggestions?.isNotEmpty() == true) {
            add(SingleTextHeaderViewModel_().apply {
                id("SeriesDetailController_header_suggestions")
                text1Res(R.string.series_suggestions)
            })

            state.suggestions.forEach { series ->
                add(PodcastListItemViewModel_().apply {
                    id("SeriesDetailController_sugg", series.id)
                    // The date and subtitle are blank and the slider is hidden, so suggestion rows
                    // show only a title and an image.
                    date("")
                    title(series.name)
                    subtitle("")
                    imageUrl(series.images?.mediumOrFallback ?: "")
                    showSlider(false)
                    // Tapping opens a new instance of this same screen for the suggested series
                    // id. The click report runs on the IO dispatcher in viewModelScope, so it does
                    // not delay navigation and is cancelled once the view model is cleared.
                    onClick { _ ->
                        val action = ActionSeriesDetailToSelf().setSeriesId(series.id)
                        val vm = fragment.vm
                        vm.viewModelScope.launch(Dispatchers.IO) {
                            vm.reportSeriesClick(series)
                        }
                        fragment.navigateSafe(action)
                    }
                })
            }
        }
    }
}
