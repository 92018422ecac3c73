/*
 * Shows the podcast page as an Epoxy list whose models come from PodcastController, fed by a
 * PodcastVM scoped to the hosting activity. onCreateView attaches the controller to the binding's
 * list. onViewCreated then initializes the view model and pushes every state value to the
 * controller. onDestroyView clears the list before the base class tears the view down. The player
 * callbacks read the same view model, both to navigate to a series and to start the current
 * content.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.ViewModelLazy
import app.databinding.CoordinatorListBindingBase
import app.navigation.PageCode as PlaySource
import app.tracking2.ScreenView
import app.ui.base.ImageColorListener
import app.ui.base.PlayerViewModel
import app.ui.common.ActionPodcastFragmentToSeriesDetailFragment
import app.ui.common.BaseFragment
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import it.garsatix.radiodeejay.R

class PodcastFragment : BaseFragment(), PlayerViewModel {

    /**
     * Scoped to the activity's ViewModelStore, so the same PodcastVM instance outlives this
     * fragment's view and is returned to anything else asking this activity for it.
     */
    private val viewModelLazy = ViewModelLazy(
        PodcastVM::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras }
    )
    private val controller = PodcastController(this)
    private var recyclerView: EpoxyRecyclerView? = null

    override fun window(): Window = requireActivity().window

    /**
     * Throws ClassCastException if the inflated binding is not a CoordinatorListBindingBase;
     * onCreateView relies on the same cast.
     */
    override fun appBar(): AppBarLayout = (binding as CoordinatorListBindingBase).appBar

    override fun viewModel(): PodcastVM = viewModelLazy.value

    override fun onSeekComplete() {
        ActionPodcastFragmentToSeriesDetailFragment().also {
            // Passes the first series only, or null when no state is set or the series list is empty.
            it.setSeries(viewModel().state.value?.series?.firstOrNull())
            navigate(it)
        }
    }

    override fun getArtworkTint(): ImageColorListener = imageColorListener

    override fun togglePlayback() {
        // A null isPlaying value counts as not playing, so playback starts from HomePodcast; a
        // null currentContent makes this branch do nothing, while the else branch calls flushMpsc.
        if (viewModel().isPlayingFlow.value != true)
            viewModel().apply { currentContent?.let { playCatalog(it, PlaySource.HomePodcast()) } }
        else viewModel().flushMpsc()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // The controller and item spacing are set before onViewCreated starts observing, so the
        // first state value already has a controller to render it.
        this.controller?.let {
            (binding as CoordinatorListBindingBase).list.setController(it)
            (binding as CoordinatorListBindingBase).list.setItemSpacingRes(R.dimen.epoxy_padding)
        }
        this.recyclerView = (binding as CoordinatorListBindingBase).list
        return view
    }

    override fun layoutId(): Int = R.layout.fragment_podcast

    override fun bindBinding(binding: androidx.databinding.ViewDataBinding) {
        binding as CoordinatorListBindingBase
    }

    /**
     * Clearing and nulling the list before super keeps the fragment from holding the RecyclerView
     * after its view is gone.
     */
    override fun onDestroyView() {
        recyclerView?.clear()
        recyclerView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, not once per view model, because the view model lives in
        // the activity scope.
        viewModel().initVM()

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed; every emitted
        // value reaches setData unchanged.
        viewModel().state.observe(viewLifecycleOwner) {
            this.controller?.setData(it)
        }
    }

    override fun screenView(): ScreenView = ScreenView.HomeScreen(PodcastFragment::class.simpleName ?: "")
}
