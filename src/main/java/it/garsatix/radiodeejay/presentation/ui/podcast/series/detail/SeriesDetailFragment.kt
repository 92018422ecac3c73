/*
 * Shows a podcast series as an Epoxy list fed by SeriesDetailController, and ties playback,
 * sharing, season changes and screen tracking to SeriesDetailVM. onViewCreated starts the load and
 * observes the series, the playing item and the activity's loading flag. The series observer and
 * the loading observer both push data into the controller. The season picker's result reloads
 * episodes on the IO dispatcher. Screen-name events are tracked with a section taken from the push
 * flag or the destination label, and then the base handler runs.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast.series.detail

import app.tracking2.ScreenView
import app.tracking2.ScreenViewParams
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import app.content.PlayableItem
import app.databinding.CoordinatorListBinding
import app.detail.SeriesDetailBaseFragment
import app.detail.SeriesDetailFragmentArgs
import detail.SeriesDetailFragmentDirections
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.Series
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.navigation.PageCode as PlaySource
import app.ui.base.PlayerViewModel
import remoteconfig.GetRemoteConfigUC
import app.date.FragmentSections
import download.handler.ShareHelper
import tracking.TrackerRepositoryStore
import base.viewmodel.BaseViewModel

class SeriesDetailFragment : SeriesDetailBaseFragment<CoordinatorListBinding, SeriesDetailVM>(), PlayerViewModel {

    /**
     * Held only so onDestroyView can clear the list and drop the view.
     */
    private var recyclerView: EpoxyRecyclerView? = null

    @Inject
    lateinit var remoteConfigUC: GetRemoteConfigUC

    @Inject
    lateinit var trackShare: TrackerRepositoryStore

    /**
     * Its context and tracker are set in onViewCreated.
     */
    private val shareHelper = ShareHelper()

    override val hostWindow: Window get() {
        return requireActivity().window
    }

    override val appBarLayout: AppBarLayout get() {
        return binding.appBar
    }

    override val viewModel by viewModels<SeriesDetailVM>()
    // The controller reaches the view model under this name.
    val vm: SeriesDetailVM get() = viewModel

    /**
     * Built once with the fragment and outlives view recreation; onCreateView attaches it to each
     * new recycler.
     */
    private val controller: SeriesDetailController = SeriesDetailController(this)

    private val args: SeriesDetailFragmentArgs by navArgs()

    override fun onSeekComplete() {
        // Any other content type does nothing; a null selection navigates with a null episode.
        if (viewModel.selectedContent == null || viewModel.selectedContent is Audio) {
            navigateSafe(
                SeriesDetailFragmentDirections.actionSeriesDetailFragmentToEpisodeDetailFragment()
                    .setEpisode(viewModel.selectedContent as Audio?)
            )
        }
    }

    fun shareItem(itemToShare: PlayableItem, force: Boolean) {
        // The force flag is passed through unchanged.
        shareHelper.share(itemToShare, force)
    }

    override fun getArtworkTint() = imageListener

    override fun togglePlayback() {
        // The check is true for both false and null. Then the selected content, if there is one,
        // is played from the series detail source and flushed. While playing, the method only
        // flushes. With no selection and no playback, nothing happens.
        if (viewModel.playerStatus.isPlaying != true) {
            viewModel.selectedContent?.let {
                viewModel.playCatalog(it, PlaySource.PodcastSeriesDetail())
                viewModel.flushMpsc()
            }
            return
        }
        viewModel.flushMpsc()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        binding.recycler.setController(controller)
        binding.recycler.setItemSpacingRes(R.dimen.keyline_2)
        recyclerView = binding.recycler

        // The season picker hands its result (a zero-based index) back through this screen's entry,
        // the picker's previous one, under "value". The observer stops with the view, but the
        // reload runs in viewModelScope and outlives it.
        findNavController().currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<Int>("value")
            ?.observe(viewLifecycleOwner) {
                //questo evento scatta quando si cambia stagione
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.updateEpisodesForSeasonAndSeries(it)
                }
            }

        return view
    }

    override fun onDestroyView() {
        recyclerView?.clear()
        recyclerView = null
        super.onDestroyView()
    }

    override fun setupViews(binding: CoordinatorListBinding) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so coming back to this screen loads again.
        viewModel.loadData()

        shareHelper.setShareContext(this, trackShare)

        viewModel.seriesState.observe(viewLifecycleOwner) { series ->
            val listNativeBanner = remoteConfigUC.getNativeBanner()

            // Banners are read from remote config again on each series emission.
            controller.setData(series, listNativeBanner)
        }

        viewModel.currentPlaying.observe(viewLifecycleOwner) {
            // True whenever a non-null item is playing.
            viewModel.controllerState.hasPlayingItem = it != null
        }

        (requireActivity() as? MainActivity)?.viewModel?.isLoadingLive?.observe(
            viewLifecycleOwner
        ) {
            // A loading flag of true fetches the banners. False clears them from the list by
            // passing null.
            var bannerList = if (it) {
                remoteConfigUC.getNativeBanner()
            } else {
                null
            }

            // Uses the latest series value, which is null until the first load arrives.
            controller.setData(viewModel.seriesState.value, bannerList)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.coordinator_list
    }

    override suspend fun handleUiEvent(event: BaseViewModel.UiEvent) {

        when (event) {
            is BaseViewModel.UiEvent.ScreenNameEvent -> {
                // requireActivity and findNavController throw IllegalStateException when the
                // fragment is detached or has no NavController; such an error is only logged.
                try {
                    when (val item = event.item) {
                        is Series -> {
                            val mainActivity = (requireActivity() as? MainActivity)
                            // the push flag is consumed by the first screen view after opening from a push
                            val fromString = mainActivity?.let {
                                val fromPush = it.fromPush
                                it.fromPush = false
                                // A push open gives "Push". Otherwise the label is used, and it is
                                // also used when the activity is not a MainActivity.
                                if (fromPush) "Push" else {
                                    findNavController().currentBackStackEntry?.destination?.label
                                }

                            } ?: findNavController().currentBackStackEntry?.destination?.label
                            // A missing label becomes the text "null".
                            val value = fromString.toString()

                            // An unknown section leaves the section name null in the tracked
                            // params.
                            val section = FragmentSections.sectionForFragment(value)

                            trackOpenSection.track(
                                ScreenViewParams(
                                    section?.name,
                                    ScreenView.SeriesScreen(
                                        origin = SeriesDetailFragment::class.simpleName.orEmpty(),
                                        series = item
                                    )
                                )
                            )
                        }
                    }
                } catch (e: IllegalStateException) {
                    timber.log.Timber.Forest.e(e)
                }
            }
            else -> {}
        }

        // Runs for every event, including after a logged tracking failure.
        super.handleUiEvent(event)
    }
}
