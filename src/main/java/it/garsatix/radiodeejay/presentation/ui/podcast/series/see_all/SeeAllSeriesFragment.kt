/*
 * Shows the full, paged list of series in an Epoxy recycler. onCreateView lets the superclass
 * inflate the layout, then creates the controller and attaches it to the recycler. onViewCreated
 * then hands that controller to the view model, which pushes paged data into it, so the controller
 * must exist before onViewCreated runs. onDestroyView clears the recycler and drops the reference
 * held here.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import podcast.seeall.navigation.HiltSeeAllSeriesFragment
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.StatusBinding
import it.garsatix.radiodeejay.R

@AndroidEntryPoint
class SeeAllSeriesFragment : HiltSeeAllSeriesFragment<StatusBinding, SeeAllSeriesVM>() {

    override fun getLayoutResId(): Int = R.layout.fragment_podcast_series_see_all

    override val viewModel by viewModels<SeeAllSeriesVM>()

    override fun getAppBar(): AppBarLayout = binding.appBar

    private var recyclerView: EpoxyRecyclerView? = null
    /**
     * Assigned in onCreateView; reading it earlier throws, which is why loadSeries is only called
     * from onViewCreated.
     */
    private lateinit var controller: SeeAllSeriesController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val v = super.onCreateView(inflater, container, savedInstanceState)

        controller = SeeAllSeriesController(this)
        binding.recycler.setController(controller)
        binding.recycler.setItemSpacingRes(R.dimen.space_medium)

        recyclerView = binding.recycler

        return v
    }

    override fun onDestroyView() {
        // Clears the recycler's content before the view goes away, and nulling the field stops the
        // fragment holding a dead view.
        recyclerView?.clear()
        recyclerView = null
        super.onDestroyView()
    }

    override fun setupViews(binding: StatusBinding) {
        binding.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation; the view model cancels any earlier collection, so only the
        // new controller receives pages.
        viewModel.loadSeries(controller)
    }
}
