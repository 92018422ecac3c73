/*
 * Hosts the see-all episode list for one program. onCreateView builds the controller with the
 * program from nav args and attaches it to the recycler. onViewCreated then gives that same
 * controller to the view model, starts player-state monitoring and feeds paged data into it, so
 * the controller has to exist before onViewCreated runs. onDestroyView clears the recycler and
 * drops it along with the view.
 */
package it.garsatix.radiodeejay.presentation.ui.radio.program.see_all

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.StatusBinding
import download.handler.ShareHelper
import it.garsatix.radiodeejay.R
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import seeall.fetch.BaseSeeAllProgramPillsFragment
import seeall.fetch.PillsFlowLoader
import app.paging.PagingFlow
import seeall.fetch.SeeAllProgramPillsFragmentArgs
import tracking.TrackerRepositoryStore

@AndroidEntryPoint
class SeeAllProgramPillsFragment : BaseSeeAllProgramPillsFragment<StatusBinding, SeeAllProgramPillsVM>() {

    private val args: SeeAllProgramPillsFragmentArgs by navArgs()

    /**
     * Scoped to this fragment, so the view model and its controller reference outlive view
     * recreation.
     */
    override val viewModel: SeeAllProgramPillsVM by viewModels()

    @Inject
    lateinit var trackShare : TrackerRepositoryStore

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var controller: SeeAllProgramPillsController

    /**
     * Public so the controller's share click can reach it.
     */
    val shareHelper = ShareHelper()

    /**
     * Kept only so onDestroyView can clear it.
     */
    private var recyclerView: EpoxyRecyclerView? = null

    override fun getAppBar(): AppBarLayout = binding.appBar

    override fun setupViews(binding: StatusBinding) {
        binding as StatusBinding
        binding.viewModel = viewModel
    }

    override fun getLayoutResId(): Int = R.layout.status

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The program passed here supplies the header's name.
        controller = SeeAllProgramPillsController(this, args.program)
        binding.recycler.also {
            recyclerView = it
            it.setController(controller)
            it.setItemSpacingRes(R.dimen.spacing12)
        }
        return view
    }

    override fun onDestroyView() {
        // Clearing before the reference is dropped detaches the Epoxy models while the view still
        // exists.
        recyclerView?.clear()
        recyclerView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.startMonitoringPlayerState()

        viewModel.also {
            it.controller = controller
            // Pages of 8 are loaded on demand. cachedIn keeps the loaded pages in the view lifecycle
            // scope, so a new collector during this view's life reuses them instead of reloading.
            Pager(PagingConfig(pageSize = 8), null) { PagingFlow(PillsFlowLoader(it)::load) }
                .flow
                .cachedIn(viewLifecycleOwner.lifecycleScope)
                .also { flow ->
                    viewLifecycleOwner.lifecycleScope.launch {
                        // collectLatest cancels an unfinished submit when newer paging data
                        // arrives.
                        flow.collectLatest { pagingData -> controller.submitData(pagingData) }
                    }
                }
        }

        // Sharing uses this fragment and the injected tracker; trackShare is injected by the time
        // views are created.
        shareHelper.setShareContext(this, trackShare)
    }
}
