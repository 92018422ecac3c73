/*
 * Hosts a program's see-all episodes list. It wires the Epoxy controller into the layout's
 * recycler, starts the view model's player monitoring, and passes each emitted state to the
 * controller, which reads the program name from the navigation arguments.
 */
package it.garsatix.radiodeejay.presentation.ui.account.download.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.databinding.ListBinding as MainNavigationProgramPillsDetailBinding
import app.series.detail.ProgramDetailFragmentArgs
import app.series.detail.ProgramDetailFragmentBase
import app.util.getFormattedString
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import it.garsatix.radiodeejay.R

class ProgramDetailSeeAllEpisodesPillsFragment : ProgramDetailFragmentBase<MainNavigationProgramPillsDetailBinding, ProgramDetailSeeAllEpisodesPillsVM>() {

    /**
     * Held only while the view exists, then cleared and set to null in onDestroyView so the
     * recycler is not kept after the view is gone.
     */
    var recyclerView: EpoxyRecyclerView? = null

    override val viewModel by viewModels<ProgramDetailSeeAllEpisodesPillsVM>()
    val navArgs by navArgs<ProgramDetailFragmentArgs>()
    // The layout's views, under the name this screen uses for its binding.
    private val binder get() = binding
    override fun getAppBar(): AppBarLayout = binder.appBar

    private val controller = ProgramDetailSeeAllEpisodesPillsController(this)

    override fun getLayoutResId(): Int = R.layout.main_navigation_program_pills_detail

    override fun setupViews(binding: MainNavigationProgramPillsDetailBinding) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binder.recycler.setController(controller)
        binder.recycler.setItemSpacingRes(R.dimen.spacing)
        recyclerView = binder.recycler
        binder.toolbar.title = R.string.detail.getFormattedString()
        return view
    }

    /**
     * Clears the recycler and drops the reference before the base class tears down the view.
     */
    override fun onDestroyView() {
        recyclerView?.clear()
        recyclerView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.startMonitoringPlayerState()
        // Observing with viewLifecycleOwner ties the subscription to the view, so no state reaches
        // the controller once the view is destroyed. Each emission rebuilds the list through
        // buildModels.
        viewModel.state.observe(viewLifecycleOwner) { controller.setData(it) }
    }
}
