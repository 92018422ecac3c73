/*
 * Shows the paged episodes of one series season in an Epoxy list. onCreateView builds a
 * SeeAllEpisodesController with a header title from the navigation arguments and attaches it to
 * the recycler. onViewCreated then hands that same controller to the view model, builds a Pager of
 * 8-item pages and submits each PagingData to the controller for as long as the view lives. The
 * controller is lateinit, so onCreateView must run before onViewCreated, which the fragment
 * lifecycle ensures. onDestroyView clears the recycler and drops the reference.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.StatusBinding
import download.handler.ShareHelper
import it.garsatix.radiodeejay.R
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import podcast.seeall.navigation.HiltSeeAllEpisodesFragment
import podcast.seeall.navigation.SeeAllEpisodesFragmentArgs
import podcast.seeall.navigation.EpisodesFlowMapper
import app.paging.PagingFlow
import tracking.TrackerRepositoryStore
import app.util.getFormattedString

@AndroidEntryPoint
class SeeAllEpisodesFragment : HiltSeeAllEpisodesFragment<StatusBinding, SeeAllEpisodesVM>() {

    override val viewModel: SeeAllEpisodesVM by viewModels()

    private val navArgs: SeeAllEpisodesFragmentArgs by navArgs()


    override fun setupViews(binding: StatusBinding) {
        (binding as StatusBinding).apply {
            viewModel = this@SeeAllEpisodesFragment.viewModel
        }
    }

    override fun getAppBar(): AppBarLayout {
        return (binding as StatusBinding).appBar
    }

    override fun getLayoutResId() = R.layout.status

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater,container,savedInstanceState)

        // The title joins the series name and the podcast_season string formatted with numSeason:
        // series "X", season 2 gives "X - " plus that formatted string.
        controller =
            SeeAllEpisodesController(
                this,
                "${navArgs.series.name} - ${getFormattedString(R.string.podcast_season, navArgs.numSeason)}"
            )
        (binding as StatusBinding).recycler.run {
            setController(controller)
            setItemSpacingRes(R.dimen.margin)
        }
        recyclerView = (binding as StatusBinding).recycler

        return view
        }

    /**
     * Set in onCreateView and read in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var controller: SeeAllEpisodesController
    var recyclerView: EpoxyRecyclerView? = null

    override fun onDestroyView() {
        // Clearing and nulling the recycler leaves the fragment holding no view after its view is
        // gone; onCreateView sets it again on recreation.
        recyclerView?.clear()
        recyclerView = null

        super.onDestroyView()
    }

    @Inject
    lateinit var trackShare: TrackerRepositoryStore

    val shareTracker = ShareHelper()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Monitoring starts before the controller is handed over, but onPlayerStateChanged does
        // nothing while the view model's controller is null.
        viewModel.startMonitoringPlayerState()

        // Hilt fills injected fields when the fragment attaches, so trackShare is ready here.
        shareTracker.setShareContext(this, trackShare)

        viewModel.run {
            this@SeeAllEpisodesFragment.controller.let {
                // Inside run, this assignment sets the view model's controller, which
                // onPlayerStateChanged reads to mark the playing row.
                controller = it
                // Episodes are paged 8 at a time and submitted to the controller
                val pagingData = Pager(PagingConfig(8)) {
                    // Here this is the view model, so the mapper gets it for every page the source
                    // loads.
                    PagingFlow { page -> EpisodesFlowMapper(this)(page) }
                }.flow.cachedIn(viewModelScope)
                viewLifecycleOwner.lifecycleScope.launch {
                    // collectLatest cancels a pending submitData when newer PagingData arrives,
                    // and the launch ends with the view lifecycle.
                    pagingData.collectLatest { data -> it.submitData(data) }
                }
            }
        }
    }


}
