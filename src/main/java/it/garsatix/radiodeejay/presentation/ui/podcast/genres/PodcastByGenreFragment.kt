/*
 * Shows a paged list of podcast series for the genre given in the navigation arguments. onCreate
 * captures the genre name for the screen-view tracking request, and onCreateView builds the
 * controller. onViewCreated hands the controller to PodcastByGenreVM so player updates can mark
 * items, then starts a Pager whose PagingData goes to the controller. onDestroyView clears and
 * releases the recycler.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast.genres

import app.tracking2.ScreenView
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
import app.databinding.StatusBinding
import download.handler.ShareHelper
import it.garsatix.radiodeejay.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import podcast.genres.nav.HiltPodcastByGenreFragment
import podcast.genres.nav.PodcastByGenreArgs
import podcast.genres.nav.SeriesSourceFactory
import tracking.TrackerRepositoryStore
import base.viewmodel.BaseViewModel

class PodcastByGenreFragment : HiltPodcastByGenreFragment<StatusBinding, BaseViewModel>() {

    override fun getLayoutResId(): Int = R.layout.status
    override fun getInitialRequest(): ScreenView = ScreenView.GenreScreen(
        origin = PodcastByGenreFragment::class.simpleName ?: "",
        // Lowercase slug of the genre name, falling back to the raw name when the slug is empty
        genreName = genreName.map { if (it.isLetterOrDigit()) it else '-' }.joinToString("")
            .replace(Regex("[-]+"), "-")
            .lowercase()
            .ifEmpty { genreName }
    )

    override fun getAppBar(): AppBarLayout {
        return binding.appBar
    }

    private val podcastByGenreVM: PodcastByGenreVM by viewModels()
    private val navArgs: PodcastByGenreArgs by navArgs()

    private lateinit var genreName: String

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so genreName is set if base-class code in that call asks
        // for getInitialRequest; reading it earlier throws UninitializedPropertyAccessException.
        genreName = navArgs.genre.name
        super.onCreate(savedInstanceState)
    }

    lateinit var controller: PodcastByGenreController
    lateinit var trackShare: TrackerRepositoryStore
    val shareHelper = ShareHelper()
    var recyclerView: EpoxyRecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            // The controller is created here, before onViewCreated reads the lateinit, and takes
            // the genre from the navigation arguments.
            controller = PodcastByGenreController(this, navArgs.genre)
            binding.recycler.setController(controller)
            binding.recycler.setItemSpacingRes(R.dimen.spacing_large)
            recyclerView = binding.recycler
        }
    }

    override fun setupViews(binding: StatusBinding) {
        binding.viewModel = podcastByGenreVM
    }

    override val viewModel: BaseViewModel get() = podcastByGenreVM

    override fun onDestroyView() {
        // Same teardown as the genre grid: models and views are cleared before super, then the
        // reference is dropped.
        recyclerView?.clear()
        recyclerView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        podcastByGenreVM.startMonitoringPlayerState()
        shareHelper.setShareContext(this, trackShare)
        val pagingController = controller
        // The VM keeps this reference to update the items' playing state; it is set before paging
        // starts, so the first pages can be marked.
        podcastByGenreVM.controller = pagingController


        // Caching in the view lifecycle scope keeps the paged data for the life of the view.
        val pagingFlow = Pager(
            config = PagingConfig(pageSize = 8),
            pagingSourceFactory = SeriesSourceFactory(podcastByGenreVM, 0)
        ).flow.cachedIn(viewLifecycleOwner.lifecycleScope)

        // Collection runs in the view lifecycle scope and stops with the view. collectLatest drops a
        // submission that is still pending when newer PagingData arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            pagingFlow.collectLatest { pagingController.submitData(it) }
        }

    }

}
