/*
 * Shows a paged list of search results for one content type, picked by the navigation argument
 * type, using keyword and sort from the same arguments. onCreateView sets the toolbar title,
 * builds the controller and attaches it to the recycler. onViewCreated starts player monitoring,
 * hands the controller to the view model and pipes a Pager's PagingData into it. onCreateView must
 * run first, because controller is lateinit and only assigned there.
 */
package it.garsatix.radiodeejay.presentation.ui.search.see_all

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
import app.util.getFormattedString
import app.databinding.SearchBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import download.handler.ShareHelper
import episodes.EpisodeSourceFactory
import it.android.gedi.onepodcast.domain.enumm.SortType
import it.garsatix.radiodeejay.R
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import programs.PillSourceFactory
import programs.ProgramSourceFactory
import search.BaseFragment
import search.SeeAllSearchArgs
import podcast.genres.nav.SeriesSourceFactory
import tracking.TrackerRepositoryStore

@AndroidEntryPoint
class SeeAllSearchFragment : BaseFragment<SearchBinding>() {

    /**
     * Navigation arguments: type selects title and data source, sort names a SortType constant,
     * and keyword may be null.
     */
    private val args by navArgs<SeeAllSearchArgs>()
    override val viewModel: SeeAllSearchVM by viewModels()

    override fun getLayoutResId() = R.layout.search
    override fun getAppBar(): AppBarLayout = binding.appBar

    override fun setupViews(binding: SearchBinding) {
        binding.viewModel = viewModel
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var controller: SeeAllSearchController
    private var recyclerView: EpoxyRecyclerView? = null

    private val shareHelper = ShareHelper()

    @Inject
    lateinit var trackShare: TrackerRepositoryStore

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Each known type maps to a title string. Any other value gives an empty title, and
        // onViewCreated then starts no pager, so the list stays empty.
        val typeStr = when (args.type) {
            "SERIES" -> getFormattedString(R.string.content_archive)
            "EPISODE" -> getFormattedString(R.string.content_episodes)
            "PILL" -> getFormattedString(R.string.content_pills)
            "PROGRAM" -> getFormattedString(R.string.content_programs)
            else -> ""
        }

        binding.toolbar.title = typeStr
        // valueOf throws IllegalArgumentException when sort does not exactly match a constant
        // name, which would crash view creation.
        val sortType = SortType.valueOf(args.sort)
        // A null keyword becomes an empty string before reaching the controller.
        controller = SeeAllSearchController(this, args.keyword ?: "", sortType)

        binding.recycler.setController(controller)
        binding.recycler.setItemSpacingRes(R.dimen.default_spacing)
        binding.searchText.visibility = View.GONE
        recyclerView = binding.recycler
        return view
    }

    override fun onDestroyView() {
        // Clears the recycler and drops the reference so the fragment does not hold the destroyed
        // view.
        recyclerView?.clear()
        recyclerView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model marks playing items in the controller's snapshot when the player state
        // changes, so monitoring starts with the view.
        viewModel.startMonitoringPlayerState()
        shareHelper.setShareContext(this, trackShare)
        when (args.type) {
            "SERIES" -> {
                val currentController = controller
                // Giving the view model this controller lets player updates mark rows and force a
                // model rebuild.
                viewModel.controller = currentController
                // Pages hold 8 items. cachedIn keeps loaded pages in viewModelScope, while
                // collection stops when the view is destroyed.
                val pagingFlow = Pager(config = PagingConfig(pageSize = 8), pagingSourceFactory = SeriesSourceFactory(viewModel, 2)).flow
                    .cachedIn(viewModel.viewModelScope)
                // Collection runs in the view lifecycle scope, so a recreated view starts a new
                // collector. collectLatest drops an unfinished submit when newer PagingData
                // arrives.
                viewLifecycleOwner.lifecycleScope.launch {
                    pagingFlow.collectLatest {
                        currentController.submitData(it)
                    }
                }
            }
            "EPISODE" -> {
                val currentController = controller
                viewModel.controller = currentController
                // Same wiring as series, but with the episode source factory.
                val pagingFlow = Pager(config = PagingConfig(pageSize = 8), pagingSourceFactory = EpisodeSourceFactory(viewModel, 2)).flow
                    .cachedIn(viewModel.viewModelScope)
                viewLifecycleOwner.lifecycleScope.launch {
                    pagingFlow.collectLatest {
                        currentController.submitData(it)
                    }
                }
            }
            "PILL" -> {
                val currentController = controller
                viewModel.controller = currentController
                // Pill and program sources get 1 where series and episodes get 2.
                val pagingFlow = Pager(config = PagingConfig(pageSize = 8), pagingSourceFactory = PillSourceFactory(viewModel, 1)).flow
                    .cachedIn(viewModel.viewModelScope)
                viewLifecycleOwner.lifecycleScope.launch {
                    pagingFlow.collectLatest {
                        currentController.submitData(it)
                    }
                }
            }
            "PROGRAM" -> {
                val currentController = controller
                viewModel.controller = currentController
                // Programs follow the same Pager, cache and collect pattern as the other three
                // branches.
                val pagingFlow = Pager(config = PagingConfig(pageSize = 8), pagingSourceFactory = ProgramSourceFactory(viewModel, 1)).flow
                    .cachedIn(viewModel.viewModelScope)
                viewLifecycleOwner.lifecycleScope.launch {
                    pagingFlow.collectLatest {
                        currentController.submitData(it)
                    }
                }
            }
        }

    }
}
