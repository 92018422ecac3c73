/*
 * Shows the web radio list in an Epoxy recycler backed by the activity-scoped RadioVM, so the
 * radio state is shared with other screens of the same activity. Two observers feed the
 * controller. Changes to the radio state rebuild the list with the configured banner, and the main
 * activity's loading flag rebuilds it with the banner only while that flag is true. Both observers
 * read the current web radios and playing id from the view model when they fire.
 */
package it.garsatix.radiodeejay.presentation.ui.radio.webradio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import remoteconfig.GetRemoteConfigUC
import app.databinding.StatusBinding
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import it.garsatix.radiodeejay.presentation.ui.radio.RadioVM
import screen.ScreenFragment
import app.tracking2.ScreenView
import javax.inject.Inject

class WebRadiosFragment : ScreenFragment() {

    val viewModelLazy = activityViewModels<RadioVM>()

    /**
     * Created once per fragment instance and reused when the view is recreated. It keeps this
     * fragment so row clicks can reach the view model.
     */
    val controller = WebRadiosController(this)

    var recyclerView: EpoxyRecyclerView? = null

    @Inject
    lateinit var remoteConfigUC: GetRemoteConfigUC

    override val screenView: ScreenView
        get() = ScreenView.HelpScreen(WebRadiosFragment::class.simpleName ?: "")

    override fun layoutRes(): Int {
        return R.layout.status_epoxy
    }

    override fun onBindBinding(binding: ViewBinding) {
        binding as StatusBinding
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val v = super.onCreateView(inflater, container, savedInstanceState)

        binding<StatusBinding>().apply {
            recycler.setController(controller)
            recycler.setItemSpacingRes(R.dimen.spacing_new_normal)

            recyclerView = recycler
        }

        return v
    }

    /**
     * Clearing and dropping the recycler before the base teardown keeps no reference to the
     * destroyed view.
     */
    override fun onDestroyView() {
        recyclerView?.clear()
        recyclerView = null
        super.onDestroyView()
    }

    override fun appBar(): AppBarLayout {
        return binding<StatusBinding>().appBar
    }

    override fun viewModel(): RadioVM {
        return viewModelLazy.value
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel().radioState.observe(viewLifecycleOwner) {
            val webradios = viewModel().radioState.value?.webradios
            val remoteConfig = remoteConfigUC.getAdvertisingBanner()
            val playingAudioId = viewModel().radioState.value?.playingAudioId
            controller.setData(webradios, remoteConfig, playingAudioId)
        }

        (requireActivity() as? MainActivity)?.viewModel?.isLoadingLive?.observe(viewLifecycleOwner) {
            // When loading is false the banner is null, which leaves out the ad row in the
            // controller.
            val banner = if (it) remoteConfigUC.getAdvertisingBanner() else null

            val webradios = viewModel().radioState.value?.webradios
            val playingAudioId = viewModel().radioState.value?.playingAudioId
            controller.setData(webradios, banner, playingAudioId)
        }
    }
}
