/*
 * Hosts the favourites list. On attach it injects itself once. On view creation it wires an Epoxy
 * recycler to a FavoritesController. Once the view is created, it initialises the nav-graph-scoped
 * FavoritesVM and feeds each emitted state to the controller. The same state also decides whether
 * the toolbar logo is visible. The controller calls back into this fragment to navigate and to
 * reach the view model.
 */
package it.garsatix.radiodeejay.presentation.ui.account.favorites

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.navGraphViewModels
import app.di.FragmentComponentManager
import app.listeners2.ListenersInjector
import app.viewmodel.ViewModelFactoryProvider
import dagger.hilt.internal.GeneratedComponentManager
import app.databinding.ListBinding
import app.tracking2.ScreenView
import app.ui.base.ToolbarFragment
import app.util.getFormattedString
import base.viewmodel.BaseViewModel
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import download.handler.ShareHelper
import it.garsatix.radiodeejay.R
import tracking.TrackerRepositoryStore
import ui.listeners.FilterClickListener

class FavoritesFragment : ToolbarFragment<ListBinding, FavoritesVM>(), GeneratedComponentManager<Any> {

    /**
     * Kept only so onDestroyView can clear the recycler and drop the reference, since the fragment
     * outlives its view.
     */
    private var recyclerView: EpoxyRecyclerView? = null

    override fun getAppBar(): AppBarLayout = (binding as ListBinding).appBar

    /**
     * Set by the injection in onAttach and passed to shareHelper in onViewCreated, so it must be
     * injected before the view is created.
     */
    lateinit var trackShare: TrackerRepositoryStore
    private val shareHelper = ShareHelper()

    // Scoped to the navigation graph's back stack entry, created with this fragment's factory
    override val viewModel: FavoritesVM by navGraphViewModels(R.id.account_graph) { defaultViewModelProviderFactory }
    /**
     * One controller serves the fragment's whole lifetime and is reused across view recreations.
     * Its click lambdas call navigateDeepLink, navigateSafe and viewModel on this fragment.
     */
    private val controller = FavoritesController(this)

    private val componentManager = FragmentComponentManager(this)
    /**
     * Guards against injecting again if the fragment is attached a second time.
     */
    private var injected = false

    override fun generatedComponent(): Any = componentManager.getComponent()

    // As a generated Hilt fragment base does: the screen is injected once, when attached.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as ListenersInjector).injectFavoritesFragment(this)
        }
    }

    // The screen's view model comes from the app's factory, as in the Hilt bases.
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryProvider.createFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // super.onCreateView inflates getLayoutResId and sets binding, which must exist before the
        // recycler below is configured.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        (binding as ListBinding).apply {
            recycler.setController(controller)
            recycler.setItemSpacingRes(R.dimen.spacing_large)
            recyclerView = recycler
            toolbar.setTitle(getFormattedString(R.string.profile_favorites))
        }
        return view
    }

    override fun onDestroyView() {
        // Clears the recycler before the reference is dropped and the view goes away.
        recyclerView?.clear()
        recyclerView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called on every view creation. Because the view model is scoped to account_graph, it may
        // already hold state from an earlier view.
        viewModel.initVM()
        shareHelper.setShareContext(this, trackShare)

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed. A new view
        // re-subscribes and receives the latest state.
        viewModel.state.observe(viewLifecycleOwner) {
            controller.setData(it)

            // Only hidden once every section has loaded and is empty
            val isEmpty =
                (it.programs?.isEmpty() == true)
                    .and(it.radioAudios?.isEmpty() == true)
                    .and(it.series?.isEmpty() == true)
                    .and(it.podcastAudios?.isEmpty() == true)
            // Same rule as the controller's empty-state check. For example, four empty lists hide
            // the logo, while a single still-null list keeps it visible.
            if (isEmpty) {
                binding.logo.visibility = View.GONE
            } else {
                binding.logo.visibility = View.VISIBLE
            }
        }

        // The logo asks before deleting all favourites.
        binding.logo.setOnClickListener(FilterClickListener(this, 1))
    }

    override fun getLayoutResId(): Int = R.layout.layout_list

    // No extra binding setup is needed
    override fun setupViews(binding: ListBinding) {
    }

    companion object {
        /**
         * Tab keys sent through FavoritesDirections by both the see-all buttons and the companion
         * openers in FavoritesController.
         */
        internal const val TAB_PROGRAMS = "Programs"
        internal const val TAB_RADIO = "Radio"
        internal const val TAB_SERIES = "SeriesAndPlaylists"
        internal const val TAB_EPISODES = "Episodes"
    }

    /**
     * A screen-view event named after this class; orEmpty covers a null simpleName.
     */
    override fun getInitialRequest() =
        ScreenView.HomeScreen(FavoritesFragment::class.simpleName.orEmpty())

}
