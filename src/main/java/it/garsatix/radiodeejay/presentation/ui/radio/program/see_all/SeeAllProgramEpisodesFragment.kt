/*
 * Hosts the screen that lists every episode of the program passed in the navigation arguments.
 * onCreateView builds the list controller and attaches it to the recycler. onViewCreated then
 * gives that same controller to the view model and feeds it paged data from a Pager. onCreateView
 * must run first, because controller is lateinit and is read in onViewCreated. The view model then
 * uses the controller to mark the playing row. The controller in turn calls back into this
 * fragment's view model and shareManager.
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
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import app.databinding.StatusBinding as FragmentSeeAllProgramEpisodesBinding
import download.handler.ShareHelper
import it.garsatix.radiodeejay.R
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import seeall.fetch.BaseSeeAllProgramEpisodesFragment
import seeall.fetch.FetchEpisodesPagerFactory
import seeall.fetch.SeeAllProgramEpisodesFragmentArgs
import tracking.TrackerRepositoryStore

class SeeAllProgramEpisodesFragment : BaseSeeAllProgramEpisodesFragment<FragmentSeeAllProgramEpisodesBinding, SeeAllProgramEpisodesVM>() {
    override val viewModel: SeeAllProgramEpisodesVM by viewModels()
    override fun getAppBar(): AppBarLayout = binding.appBar
    override fun getLayoutResId(): Int = R.layout.fragment_see_all_program_episodes
    private val navArgs by navArgs<SeeAllProgramEpisodesFragmentArgs>()

    @Inject
    lateinit var trackShare: TrackerRepositoryStore

    private var recyclerView: EpoxyRecyclerView? = null
    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var controller: SeeAllProgramEpisodesController
    /**
     * The controller's share icon calls this helper, which gets its context and tracker in
     * onViewCreated.
     */
    val shareManager = ShareHelper()
    override fun setupViews(binding: FragmentSeeAllProgramEpisodesBinding) {
        binding.viewModel = this@SeeAllProgramEpisodesFragment.viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        val program = navArgs.program
        controller = SeeAllProgramEpisodesController(
            this@SeeAllProgramEpisodesFragment,
            program
        )
        binding.recycler.setController(controller)
        binding.recycler.setItemSpacingRes(R.dimen.space_header_res0)
        // Kept only so onDestroyView can clear the recycler once the binding's view is going away.
        recyclerView = binding.recycler

        return view
    }

    override fun onDestroyView() {
        // Clears the recycler and drops the reference so this fragment does not hold the destroyed
        // view's recycler until the next onCreateView.
        recyclerView?.clear()
        recyclerView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the view model's player-state updates, which reach the list through the
        // controller handed over below.
        viewModel.startMonitoringPlayerState()
        viewModel.also { viewModelVal ->
            val currentController = controller
            // The view model needs the controller to read its snapshot and force a rebuild when
            // the player state changes.
            viewModelVal.controller = currentController
            // Page size 8: each load asks the paging source for 8 episodes.
            val pagingConfig = PagingConfig(8)
            val episodes = Pager(
                config = pagingConfig,
                pagingSourceFactory = FetchEpisodesPagerFactory(viewModelVal)
            ).flow.cachedIn(viewLifecycleOwner.lifecycleScope)
            viewLifecycleOwner.lifecycleScope.launch {
                // collectLatest drops a pending submission when newer paging data arrives. The
                // collection runs in the view's lifecycle scope.
                episodes.collectLatest { pagingData ->
                    currentController.submitData(pagingData)
                }
            }
        }
        // Runs after the controller exists; share taps before this point find the helper without a
        // context.
        shareManager.setShareContext(this@SeeAllProgramEpisodesFragment, trackShare)
    }
}
