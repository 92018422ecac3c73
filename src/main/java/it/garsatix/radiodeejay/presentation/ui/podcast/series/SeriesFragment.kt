/*
 * Shows the series screen by feeding the activity-scoped PodcastVM state and two remote-config
 * banners into a SeriesController bound to the recycler. Injection happens in onAttach, before
 * onViewCreated reads remoteConfigUC. The state observer rebuilds the list with both banners. The
 * activity's loading flag rebuilds it with the current state and either both banners or none.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast.series

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import remoteconfig.GetRemoteConfigUC
import app.databinding.StatusBinding
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import it.garsatix.radiodeejay.presentation.ui.podcast.PodcastVM
import javax.inject.Inject
import app.ui.base.ToolbarFragment
import app.di.FragmentComponentManager
import app.podcastseries.SeriesFragmentInjector
import app.tracking2.ScreenView
import base.viewmodel.BaseViewModel

class SeriesFragment : ToolbarFragment<StatusBinding, PodcastVM>() {

    override fun getAppBar(): AppBarLayout = binding.appBar

    /**
     * Scoped to the activity, so its state survives recreation of this fragment's view, and any
     * fragment of that activity that asks for PodcastVM the same way gets the same instance.
     */
    override val viewModel by activityViewModels<PodcastVM>()
    /**
     * Created once per fragment instance and attached to each new recycler in onCreateView.
     */
    private val controller = SeriesController(this)
    private var recyclerView: EpoxyRecyclerView? = null

    @Inject
    lateinit var remoteConfigUC: GetRemoteConfigUC

    private var injected = false

    // As a generated Hilt fragment base does: the series list is injected once, when attached.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach can run more than once for the same instance, so the flag limits injection to
        // the first call.
        if (!injected) {
            injected = true
            (FragmentComponentManager(this).getComponent() as SeriesFragmentInjector).injectSeriesFragment(this)
        }
    }

    override fun getInitialRequest(): ScreenView {
        return ScreenView.LoginScreen(
            SeriesFragment::class.simpleName ?: ""
        )
    }

    override fun getLayoutResId(): Int = R.layout.fragment_series
    override fun setupViews(binding: StatusBinding) {
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        binding.recycler.setController(controller)
        binding.recycler.setItemSpacingRes(R.dimen.single_row_margin_top)

        recyclerView = binding.recycler
        return root
    }

    override fun onDestroyView() {
        // The recycler is cleared before the reference is dropped, so its views are released while
        // the controller lives on with the fragment.
        recyclerView?.clear()
        recyclerView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.state.observe(viewLifecycleOwner, {
            val banner = remoteConfigUC.getTopBanner()
            val banner2 = remoteConfigUC.getBottomBanner()
            controller.setData(it, arrayListOf(banner, banner2))
        })

        (requireActivity() as? MainActivity)?.viewModel?.isLoadingLive?.observe(viewLifecycleOwner,
            {
                // When loading is false both slots are null, so buildModels adds neither ad; for
                // example, false gives [null, null].
                val banner = if (it) remoteConfigUC.getTopBanner() else null
                val banner2 = if (it) remoteConfigUC.getBottomBanner() else null
                controller.setData(viewModel.state.value, arrayListOf(banner, banner2))
            })
    }
}
