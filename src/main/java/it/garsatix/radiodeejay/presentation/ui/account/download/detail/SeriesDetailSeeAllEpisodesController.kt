/*
 * Turns the series episode state into Epoxy rows in one of three layouts. While the list is null,
 * it shows a title header and a shimmer. An empty list shows a lone empty-state row, and any other
 * list shows the header followed by one row per episode. Row taps go back to the fragment's view
 * model for playback and download toggling.
 */
package it.garsatix.radiodeejay.presentation.ui.account.download.detail

import android.view.View
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.TypedEpoxyController
import app.date.ddMMMMyyyyFormatter
import app.date.ddMMyyyySlashFormatter
import app.epoxy.models.EmptyStateItemViewModel as EmptyStateItemViewModel_
import app.epoxy.models.EpisodeListItemModel as EpisodeListItemModel_
import app.epoxy.models.SingleTextHeaderViewModel as SingleTextHeaderViewModel_
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.garsatix.radiodeejay.R
import app.navigation.PageCode
import app.models.HeaderShimmerModel
import app.util.formatSeconds
import app.util.getFormattedString
import app.util.reformatDate

class SeriesDetailSeeAllEpisodesController constructor(private val fragment: SeriesDetailSeeAllEpisodesFragment) :
    TypedEpoxyController<SeriesDetailSeeAllEpisodesVM.SeriesState>() {

    override fun buildModels(data: SeriesDetailSeeAllEpisodesVM.SeriesState?) {
        // A null state draws no rows at all.
        data ?: return

        val episodes = data.episodes
        if (episodes == null) {

            SingleTextHeaderViewModel_().apply {
                // This id matches the loaded header, so Epoxy treats both as one model when
                // loading finishes.
                id("SeriesDetailSeeAllEpisodesController_episodes_header")
                text1(getFormattedString(R.string.list_empty_on_demandpage) + " " + fragment.navArgs.seriesName)
                fontStyle(R.style.TextStyle_MontserratBold_Large)
            }.also { add(it) }

            HeaderShimmerModel().id("SeriesDetailSeeAllEpisodesController_episodes_shimmer").also { add(it) }
            return
        }

        // This branch has no header: the empty-state row stands alone with a blank second line.
        if (episodes.isEmpty()) {
            EmptyStateItemViewModel_().apply {
                id("SeriesDetailSeeAllEpisodesController_downloads_empty_state_item")
                text1(R.string.list_empty_all_downloads)
                text2("")
            }.also { add(it) }
            return
        }

        SingleTextHeaderViewModel_().apply {
            id("SeriesDetailSeeAllEpisodesController_episodes_header")
            text1(getFormattedString(R.string.list_empty_on_demandpage) + " " + fragment.navArgs.seriesName)
            fontStyle(R.style.TextStyle_MontserratBold_Large)
        }.also { add(it) }

        episodes.forEachIndexed { index, episode ->
            EpisodeListItemModel_().apply {
                // Adding the episode id gives each row its own id, so Epoxy can match rows between
                // builds.
                id("SeriesDetailSeeAllEpisodesController_episodes", episode.id)
                var formattedDate = ""
                // The date is parsed with the slash pattern and rewritten with the long-month
                // pattern. A missing date or a null reformat result leaves an empty string.
                episode.date?.let {
                    formattedDate =
                        it.reformatDate(ddMMyyyySlashFormatter, ddMMMMyyyyFormatter) ?: ""
                }
                date(formattedDate)
                title(episode.name)
                // The label is the localized duration word in upper case, then the seconds run
                // through formatSeconds.
                duration("${getFormattedString(R.string.garsatix_ondemand_titleduration).uppercase()}: ${episode.duration.formatSeconds()}")
                imageUrl(episode.images?.mediumOrFallback ?: "")
                progress(episode.listenedProgress)
                // Both sides are compared as strings because playingAudioId is a string. Only the
                // episode now playing is marked.
                playing(data.playingAudioId == episode.id.toString())
                onClick(View.OnClickListener {
                    fragment.viewModel.playCatalog(episode, PageCode.AnySearch())
                })
                iconDrawable1(null)
                iconDrawable3(null)
                downloadable(true)
                downloadState(episode.downloadState)
                // The clicked view's context and this row's episode go to the helper, which
                // decides whether to start or stop the download.
                onClickDownload(OnModelClickListener { model, parentView, clickedView, position ->
                    val context = clickedView.context
                    fragment.viewModel.downloadHelper.toggleEpisodeDownload(episode, context)
                })
            }.also { add(it) }
        }


    }

}
