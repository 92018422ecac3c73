/*
 * Hosts the radio home screen: an Epoxy list fed by RadioController, which redraws from each
 * radioState value that the shared, activity-scoped RadioVM emits. Playback control goes through
 * RadioVM, and a finished seek opens the detail page of the currently scheduled program. A
 * coroutine scope built on an IO dispatcher and a supervisor job lives from creation until
 * onDestroy cancels it, and it reports the screen view two seconds after first creation. On first
 * view creation only, a webradio deeplink in the activity intent loads that station and opens the
 * big player.
 */
package it.garsatix.radiodeejay.presentation.ui.radio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.airbnb.epoxy.EpoxyRecyclerView
import app.databinding.CoordinatorListBindingBase
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import app.models.ActionGlobalBigPlayer
import app.navigation.PageCode
import radio.ui.HiltBaseFragment
import radio.ui.ProgramDetailArgs
import app.tracking2.ScreenView
import app.tracking2.ScreenViewParams
import app.ui.base.PlayerViewModel
import app.util.getColor

class RadioFragment : HiltBaseFragment<CoordinatorListBindingBase, RadioVM>(),
    PlayerViewModel, CoroutineScope {

    /**
     * Shared by every coroutine this fragment launches; the supervisor job keeps one failing child
     * from cancelling the others, and onDestroy cancels them all.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()
    override val viewModel: RadioVM by activityViewModels()
    var recyclerView: EpoxyRecyclerView? = null


    override fun onSeekComplete() {
        val program = viewModel.run {
            // A null index becomes -1, for which getOrNull returns null, so nothing opens when no
            // program is current.
            schedule?.getOrNull(currentProgramIndex ?: -1)
        }
        program?.let {
            navigateSafe(
                ProgramDetailArgs().apply {
                    setProgramId(it.id)
                }
            )
        }
    }

    override fun getArtworkTint() = this.imageListener

    override fun togglePlayback() {
        // A null playing flag counts as not playing, so this starts currentContent, if there is
        // one, under the HomeRadio page code.
        if (viewModel.getIsPlaying().get() == true) viewModel.flushMpsc()
        else
            viewModel.currentContent?.let { viewModel.playCatalog(it, PageCode.HomeRadio()) }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The new scope reuses this fragment's job, so destroying the fragment during the
        // two-second delay skips the tracking.
        CoroutineScope(coroutineContext).launch {
            if(savedInstanceState == null) {
                delay(2000)
                val mainActivity = activity as? MainActivity
                var source: String? = null
                if (mainActivity != null) {
                    // the push flag is reported once and then cleared
                    val fromPush = mainActivity.fromPush
                    mainActivity.fromPush = false
                    if (fromPush) source = "app_push"
                }
                val view = ScreenView.LibraryScreen(RadioFragment::class.simpleName ?: "")
                trackOpenSection.track(
                    ScreenViewParams(source, view)
                )
            }
        }
    }

    override fun getInitialRequest(): ScreenView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        binding.list.setController(controller)
        binding.list.setItemSpacingRes(R.dimen.card_item_space_vertical)
        recyclerView = binding.list
        binding.image.setColorFilter(getColor(R.color.colorSurface1))
        return root
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_home
    }


    override fun setupViews(binding: CoordinatorListBindingBase) {
    }

    override fun onDestroyView() {
        // Drops the list's content and the reference so neither outlives the destroyed view.
        recyclerView?.clear()
        recyclerView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        coroutineContext.cancel()
        super.onDestroy()
    }

    /**
     * Built together with the fragment, before onCreateView hands it to the list.
     */
    private val controller = RadioController(this)

    override val hostWindow get() = requireActivity().window
    override val appBarLayout get() = binding.appBar

    override fun onStart() {
        super.onStart()
        viewModel.monitorRadioState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.startMonitoringPlayerState()
        // Bound to the view lifecycle, so the observer goes away with the view and each new state
        // reaches the controller.
        viewModel.radioState.observe(viewLifecycleOwner) {
            controller.setData(it)
        }
        // The deeplink below is read only on first creation; a recreated screen (saved state
        // exists) stops here, so the link does not replay.
        if (savedInstanceState != null) return
        // open web radio deeplink
        activity?.intent?.data?.pathSegments?.run {
            // webradio path
            if (getOrNull(0) == "webradio") {
                // For path segments ["webradio", id] the id is loaded; a path with no second
                // segment does nothing.
                getOrNull(1)?.let {
                    // load webradio
                    viewModel.loadWebRadio(it)
                    // open player
                    navigateSafe(ActionGlobalBigPlayer().apply {
                        arguments["playWebRadio"] = true
                    })
                }
            }
        }
    }

}
