/*
 * Builds the episode detail screen as an Epoxy list from the view model's actions state and an
 * optional banner config. Each build adds a header and a description row, then a tag group, an ad
 * banner and a suggestions block only when their data is present. Fixed string ids let Epoxy diff
 * rows between rebuilds. Click callbacks route through the fragment's view model handlers, its
 * lifecycle helper or navigation.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast.series.detail

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import android.view.View
import androidx.lifecycle.viewModelScope
import com.airbnb.epoxy.GroupModel_
import com.airbnb.epoxy.Typed2EpoxyController
import app.date.ddMMMMyyyyFormatter
import app.date.ddMMyyyySlashFormatter
import app.models.HomeHeaderModel as HomeHeaderModel_
import androidx.core.text.HtmlCompat as HtmlHelper
import it.android.gedi.onepodcast.domain.model.content.Series
import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.epoxy.models.FullRowAdMiddleViewModel as FullRowAdMiddleViewModel_
import app.epoxy.models.PodcastListItemViewModel as PodcastListItemViewModel_
import app.epoxy.models.SeriesDetailDescriptionModel as SeriesDetailDescriptionModel_
import app.epoxy.models.SingleTextHeaderViewModel as SingleTextHeaderViewModel_
import app.epoxy.models.TagViewModel as TagViewModel_
import app.util.formatSeconds
import app.util.reformatDate

class EpisodeDetailController(private val fragment: EpisodeDetailFragment) : Typed2EpoxyController<EpisodeDetailVM.EpisodeDetailActions, RemoteConfig.Advertising.Banner>() {

    override fun buildModels(data: EpisodeDetailVM.EpisodeDetailActions?, advertising: RemoteConfig.Advertising.Banner?) {
        // The header is always added, even when data is null, in which case headerState is passed
        // as null.
        HomeHeaderModel_().fragment(fragment).id("EpisodeDetailController_header").headerState(data?.headerState).vm(fragment.viewModel).addTo(this)

        // Every text field falls back to an empty string when audio or the field is missing.
        // Authors and speakers are joined with " - ", so authors A and B give "A - B". The date is
        // reparsed with one formatter and printed with the other.
        SeriesDetailDescriptionModel_()
                .id("EpisodeDetailController_description")
                .text1(data?.audio?.date?.reformatDate(ddMMyyyySlashFormatter, ddMMMMyyyyFormatter) ?: "")
                .desc(data?.audio?.description ?: "")
                .authors(data?.audio?.authors?.joinToString(" - ") { it.name } ?: "")
                .speakers(data?.audio?.speakers?.joinToString(" - ") { it.name } ?: "")
                .duration(data?.audio?.duration?.formatSeconds() ?: "")
                .favoriteDrawable(if (data?.isFavorite == true) 2131231043 else 2131231044)
                .downloadDrawable(2131231027)
                .downloadState(data?.audio?.downloadState)
                .onClickShare { view -> share(data, this, view) }
                .onClickFavorite { view -> play(data, this, view) }
                .onClickDownload { _, _, view, _ -> download(this, view) }
                .addTo(this)

        // The tag group is skipped when tags are null or empty, so no empty container is added.
        if (!data?.audio?.tags.isNullOrEmpty()) {
            GroupModel_()
                    .id("EpisodeDetailController_tag_carousel")
                    .layout(2131558608)
                    .apply {
                        // Each tag is wrapped in u tags and parsed with HtmlCompat flags 0, so it
                        // shows as underlined text; its id embeds the tag text.
                        data?.audio?.tags?.forEach { tag ->
                            add(TagViewModel_()
                                    .id("EpisodeDetailController_tag_$tag")
                                    .text1(HtmlHelper.fromHtml("<u>$tag</u>", 0, null, null)))
                        }
                    }
                    .addTo(this)
        }

        // The banner needs both an enabled config and a loaded audio, which is why the non-null
        // assertion on advertising holds on the next lines.
        if (advertising?.enabled == true && data?.audio != null) {
            // The targeting value keeps at most 40 characters of the series name, so a
            // 50-character name sends its first 40; it is empty when the series or name is
            // missing.
            val sezione = (data?.series?.nameFromUrl?.take(40) ?: "")
            FullRowAdMiddleViewModel_()
                .id("EpisodeDetailController_top_banner")
                .adUnitId(advertising!!.unit)
                .adSize(advertising.sizes)
                .adRequest(AdManagerAdRequest.Builder().addCustomTargeting("name", sezione).addCustomTargeting("sezione", "dettaglio_podcast_episodio").build())
                .fallback(advertising.fallback)
                .addTo(this)
        }

        // The header and items appear only with at least one suggestion; each item id combines a
        // fixed prefix with the series id.
        if (!data?.suggestions.isNullOrEmpty()) {
            SingleTextHeaderViewModel_()
                    .id("EpisodeDetailController_header_suggestions")
                    .text1Res(2132017534)
                    .addTo(this)
            data?.suggestions?.forEach { series ->
                PodcastListItemViewModel_()
                        .id("EpisodeDetailController_sugg", series.id)
                        .date("")
                        .title(series.name)
                        .subtitle("")
                        .imageUrl(series.images?.mediumOrFallback.orEmpty())
                        .showSlider(false)
                        .onClick2 { view -> navigateToSeries(series, this, view) }
                        .addTo(this)
            }
        }
    }

    // VIEW

    private fun navigateToSeries(series: Series, controller: EpisodeDetailController, view: View) {
        // The click report runs on the IO dispatcher in the view model scope, and navigation
        // proceeds without waiting for it.
        val action = EpisodeDetailFragmentDirections.actionEpisodeDetailFragmentToSeriesDetailFragment()
        action.setSeriesId(series.id)
        val viewModel = controller.fragment.viewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.reportSeriesClick(series) }
        controller.fragment.navigateSafe(action)
    }

    private fun download(controller: EpisodeDetailController, view: View) {
        // This reads the view model's current LiveData value rather than the data captured at
        // build time, and does nothing when no audio is loaded.
        controller.fragment.viewModel.actionsLiveData.value?.audio?.let { audio -> controller.fragment.viewModel.downloadHandler.toggleEpisodeDownload(audio, view.context) }
    }

    private fun share(data: EpisodeDetailVM.EpisodeDetailActions?, controller: EpisodeDetailController, view: View) {
        // Does nothing when the captured data has no audio; otherwise it passes the audio with the
        // flag true.
        data?.audio?.let { controller.fragment.lifecycleHelper.share(it, true) }
    }

    private fun play(data: EpisodeDetailVM.EpisodeDetailActions?, controller: EpisodeDetailController, view: View) {
        // Despite its name, this toggles the favorite state through playHandler, passing the
        // fragment along.
        data?.audio?.let { controller.fragment.viewModel.playHandler.toggleFavorite(it, controller.fragment) }
    }


}
