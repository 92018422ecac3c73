/*
 * Shows one podcast episode as an Epoxy list in a coordinator layout with an app bar. onCreateView
 * hands EpisodeDetailController to the binding's recycler. onViewCreated then starts the view
 * model load and forwards each emitted episode, together with the remote-config banner, to the
 * controller. A second observer on the host MainActivity's isLoadingLive flag resends the current
 * episode and decides whether the banner goes with it. Play and pause calls go through the view
 * model, and screen-name events are tracked before the base class handles them.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast.series.detail

import app.databinding.CoordinatorListBinding
import app.ui.base.ImageColorListener
import app.ui.base.PlayerViewModel
import remoteconfig.GetRemoteConfigUC
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.detail.EpisodeDetailBaseFragment
import base.viewmodel.BaseViewModel
import download.handler.ShareHelper
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import tracking.TrackerRepositoryStore
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.navigation.PageCode
import app.date.FragmentSections
import app.tracking2.ScreenView
import app.tracking2.ScreenViewParams
import androidx.viewbinding.ViewBinding
import javax.inject.Inject
import logging.Logger as Logger2

@AndroidEntryPoint
class EpisodeDetailFragment : EpisodeDetailBaseFragment<CoordinatorListBinding, EpisodeDetailVM>(), PlayerViewModel {
    override val viewModel: EpisodeDetailVM by viewModels()

    override val appBarLayout: AppBarLayout
        get() = (binding as CoordinatorListBinding).appBar

    @Inject
    lateinit var remoteConfigUC: GetRemoteConfigUC

    @Inject
    lateinit var trackShare: TrackerRepositoryStore

    private var recyclerView: EpoxyRecyclerView? = null
    val lifecycleHelper = ShareHelper()

    private val controller = EpisodeDetailController(this@EpisodeDetailFragment)

    override fun onSeekComplete() {

    }


    override val hostWindow: Window
        get() = requireActivity().window

    override fun togglePlayback() {
        // A null isPlaying counts as not playing, so the tap tries to play; if the episode has no
        // podcastSerie yet, nothing happens.
        if (viewModel.playerState.isPlaying != true)
            viewModel.episodeData.value?.podcastSerie?.let { item ->
                viewModel.play(item, PageCode.PodcastSeriesDetail())
            }
        else
            viewModel.pause()
    }

    override fun getArtworkTint(): ImageColorListener {
        return imageListener
    }

    override fun getLayoutResId(): Int = R.layout.fragment_episode_detail

    override fun setupViews(binding: CoordinatorListBinding) {
        binding as CoordinatorListBinding
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        (binding as CoordinatorListBinding).recycler.setController(controller)
        (binding as CoordinatorListBinding).recycler.setItemSpacingRes(R.dimen.space0)
        recyclerView = (binding as CoordinatorListBinding).recycler
        return view
    }

    /**
     * The list view is cleared and released here so that no reference to it outlives the
     * fragment's view.
     */
    override fun onDestroyView() {
        recyclerView?.clear()
        recyclerView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadData()
        lifecycleHelper.setShareContext(this, trackShare)
        viewModel.episodeData.observe(viewLifecycleOwner) {

            // Each emission rebuilds the whole controller model with the banner included.
            controller.setData(it, remoteConfigUC.getAdvertisingBanner())
        }

        viewModel.session.observe(viewLifecycleOwner) {
            // Any non-null session sets hasSession to true, and a null session resets it to false.
            viewModel.sessionState.hasSession = (it != null)
        }
        // The banner is only passed to the controller while the activity flag is true
        (requireActivity() as? MainActivity)?.viewModel?.isLoadingLive?.observe(viewLifecycleOwner) {
            // Whichever of this observer and the episode observer fires last decides whether the
            // banner is shown; before loading ends, the episode value may still be null.
            controller.setData(viewModel.episodeData.value, if (it!!) remoteConfigUC.getAdvertisingBanner() else null)
        }
    }

    override suspend fun handleUiEvent(event: BaseViewModel.UiEvent) {
        when (event) {
            is BaseViewModel.UiEvent.ScreenNameEvent -> {
                // requireActivity and findNavController throw IllegalStateException when the
                // fragment is detached or has no nav host, so the failure is logged instead of
                // crashing.
                try {
                    (event.item as? Audio)?.let {
                        // fromPush is reset after its first use, so only the first screen view
                        // after a push is labelled "Push". Otherwise the nav destination label is
                        // used, and a missing label becomes the string "null".
                        val section = (requireActivity() as? MainActivity)?.run { if (fromPush) {
                            fromPush = false
                            "Push"
                        } else findNavController().currentBackStackEntry?.destination?.label.toString()
                        } ?: findNavController().currentBackStackEntry?.destination?.label.toString()
                        // The section name is mapped to its origin, and the screen is named by
                        // this class's simple name, or an empty string if there is none.
                        trackOpenSection.track(ScreenViewParams(FragmentSections.sectionForFragment(section)?.origin, ScreenView.AudioScreen(this::class.simpleName ?: "", it)))
                    }
                } catch (e: IllegalStateException) {
                    Logger2.log(e)
                }
            }
            else -> {

            }

        }
        // Base handling runs for every event, including after tracking.
        super.handleUiEvent(event)
    }

}
