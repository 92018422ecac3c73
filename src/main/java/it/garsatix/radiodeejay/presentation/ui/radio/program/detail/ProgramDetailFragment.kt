/*
 * Program detail screen: it feeds each state emission of its view model to an Epoxy controller on
 * the recycler, routes play and pause through the view model, and reports program screen views for
 * tracking. The calendar classes beside it reach in through viewModel, getProgramMonthlyCalendarUC
 * and shareProgram, so those stay public. Views and observers are set up in onCreateView and
 * onViewCreated and released in onDestroyView. The share helper gets its context and tracker on
 * every view creation.
 */
package it.garsatix.radiodeejay.presentation.ui.radio.program.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import program.detail.HiltFragment
import program.detail.ProgramDetailFragmentArgs
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.CoordinatorListBinding
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.Program
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import app.content.PlayableItem
import javax.inject.Inject
import logging.Logger
import app.navigation.PageCode
import app.ui.base.PlayerViewModel
import app.tracking2.ScreenView
import app.tracking2.ScreenViewParams
import download.handler.ShareHelper
import tracking.TrackerRepositoryStore
import usecase.GetProgramMonthlyCalendarUC
import app.date.sectionForFragment
import base.viewmodel.BaseViewModel

@AndroidEntryPoint
class ProgramDetailFragment : HiltFragment<CoordinatorListBinding, ProgramDetailVM>(), PlayerViewModel {

    /**
     * Evaluated on every read, so it needs an attached activity; requireActivity throws otherwise.
     */
    override val hostWindow: Window get() = requireActivity().window
    override val appBarLayout: AppBarLayout get() = binding.appBar

    private val vm by viewModels<ProgramDetailVM>()
    /**
     * Set in onCreateView and cleared in onDestroyView, so outside the view's lifetime it is null.
     */
    var recyclerView: EpoxyRecyclerView? = null

    @Inject
    lateinit var getProgramMonthlyCalendarUC: GetProgramMonthlyCalendarUC

    /**
     * Created with the fragment itself, attached to the recycler in onCreateView and filled from
     * the state observer.
     */
    private val controller = ProgramDetailController(this)

    private val args: ProgramDetailFragmentArgs by navArgs()

    @Inject
    lateinit var trackShare: TrackerRepositoryStore
    val shareHandler = ShareHelper()

    override fun getLayoutResId(): Int = R.layout.coordinator_list

    override fun setupViews(binding: CoordinatorListBinding) {
    }

    override fun onSeekComplete() {

    }

    override fun getArtworkTint(): image.ImageTint =
        imageListener

    override fun togglePlayback() {
        // A null playing flag counts as not playing. In that case the header's audio, if any, is
        // played instead of paused.
        if (vm.getIsPlaying().get() == true) {
            vm.flushMpsc()
        } else {
            vm.currentContent?.let { vm.playCatalog(it, PageCode.RadioProgramDetail()) }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val root = super.onCreateView(inflater, container, savedInstanceState)
        binding.recycler.setController(controller)

        binding.recycler.setItemSpacingRes(R.dimen.item_spacing_big)
        recyclerView = binding.recycler

        return root
    }

    override fun onDestroyView() {
        // The recycler is cleared and the reference dropped before the base class tears down the
        // view, so the fragment holds no view after it is gone.
        recyclerView?.clear()
        recyclerView = null
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initVM runs before the observers below are registered.
        vm.initVM()

        // Must run before any shareItem call, since the helper shares through this fragment and
        // reports to trackShare.
        shareHandler.setShareContext(this, trackShare)

        // Observed on the view lifecycle, so updates stop once the view is destroyed; every
        // emission replaces the controller's data.
        vm.state.observe(viewLifecycleOwner) { result ->
            controller.setData(result)
        }


        vm.userState.observe(viewLifecycleOwner) {
            // Favorites are enabled only while the user state is non-null.
            vm.favoriteSection.isFavoriteEnabled = it != null
        }



    }


    /**
     * Returns the same delegated instance used inside this fragment, which the calendar classes
     * read through fragment.viewModel.
     */
    override val viewModel: ProgramDetailVM get() {
        return vm

    }

    fun shareItem(itemToShare: PlayableItem, force: Boolean) {
        shareHandler.share(itemToShare, force)
    }

    fun shareAudio(audio: Audio, v: View) {
        // Passes the clicked view's context to the download handler for this episode.
        vm.downloadStateHandler.toggleEpisodeDownload(audio, v.context)
    }


    /**
     * Only screen name events get extra handling here; every event, that one included, still goes
     * to the base handler afterwards.
     */
    override suspend fun handleUiEvent(event: BaseViewModel.UiEvent) {
        when (event) {
            is BaseViewModel.UiEvent.ScreenNameEvent -> shareProgram(event)
            else -> {}
        }
        super.handleUiEvent(event)
    }


    fun shareProgram(event: BaseViewModel.UiEvent.ScreenNameEvent) {
        try {
            // Events whose item is not a Program end the call without tracking.
            val program = event.item as? Program ?: return

            // The first screen view after opening from a notification is reported as "Push"
            val mainActivity = requireActivity() as? MainActivity
            // The flag is read and then reset to false, so only the first call after a push sees
            // it; if the activity is not a MainActivity, the flag is never touched.
            val fromPush = mainActivity != null && mainActivity.fromPush.also {
                mainActivity.fromPush = false
            }
            val label = if (fromPush) "Push" else {
                // Without a back stack entry or label, the literal text null is used as the label.
                findNavController().currentBackStackEntry?.destination?.label?.toString() ?: "null"
            }
            // section stays null when the label matches no section.
            val section = label.sectionForFragment()?.name
            val name = ProgramDetailFragment::class.simpleName ?: ""
            trackOpenSection.track(
                ScreenViewParams(
                    openFrom = section,
                    trackScreenView = ScreenView.ProgramScreen(
                        origin = name,
                        program = program,
                        label = event.date,
                    )
                )
            )
        }catch (e: IllegalStateException){
            // requireActivity and findNavController throw IllegalStateException when the fragment
            // is detached or has no navigation controller; the error is logged and nothing is
            // tracked.
            Logger.e(e)
        }

    }

}
