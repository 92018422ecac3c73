/*
 * Shows the genre grid from genres already held in the activity-scoped PodcastVM. onCreateView
 * attaches the controller and lays the recycler out as two columns. onViewCreated passes the
 * genres in once, and onDestroyView clears and releases the recycler.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast.genres

import app.tracking2.ScreenView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import app.databinding.StatusBinding
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.podcast.PodcastVM
import podcast.genres.nav.HiltGenresFragment
import app.util.getDimensionPixelSize
import base.viewmodel.BaseViewModel

class GenresFragment : HiltGenresFragment<StatusBinding, BaseViewModel>() {
    /**
     * Scoped to the activity, so this fragment shares the instance, and the genres it holds, with
     * the activity's other fragments.
     */
    private val podcastVM: PodcastVM by activityViewModels()
    override fun getLayoutResId(): Int = R.layout.status
    override fun getInitialRequest(): ScreenView = ScreenView.BrowseScreen(
        origin = GenresFragment::class.simpleName ?: "",
    )

    override fun getAppBar(): AppBarLayout {
        return binding.appBar
    }

    override fun setupViews(binding: StatusBinding) {
    }

    private val genresController = GenresController(this)
    var recyclerView: EpoxyRecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            binding.recycler.setController(genresController)
            binding.recycler.layoutManager = GridLayoutManager(context, 2)
            binding.recycler.setItemSpacingRes(R.dimen.spacing_large)
            val spacing = R.dimen.spacing_large.getDimensionPixelSize()
            // The sides and bottom use the same spacing as between items; the top gets none.
            binding.recycler.setPadding(spacing, 0, spacing, spacing)
            recyclerView = binding.recycler
        }
    }

    override val viewModel: BaseViewModel get() = podcastVM

    override fun onDestroyView() {
        // Clearing before super drops the recycler's models and views as the view is torn down,
        // and nulling the field stops the fragment from keeping the old view.
        recyclerView?.clear()
        recyclerView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val states = podcastVM.state.value

        // The state is read once, so later genre changes don't show until the view is recreated; a
        // null state or list shows only the header.
        genresController.setData(states?.genres)
    }
}
