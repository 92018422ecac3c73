/*
 * Shows the user's favourites in an Epoxy list titled from a string resource. The view model comes
 * from the navigation graph's store. It is initialised and observed in onViewCreated, and each
 * state it emits goes to the controller, which builds the rows. The recycler is wired in
 * onCreateView and released in onDestroyView.
 */
package it.garsatix.radiodeejay.presentation.ui.account.favorites.see_all

import app.tracking2.ScreenView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import app.databinding.ListBinding
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.account.favorites.FavoritesVM
import app.ui.seeall.HiltInjectedFragment
import app.ui.seeall.SeeAllFavoritesArgs
import download.handler.ShareHelper
import tracking.TrackerRepositoryStore as TrackerRepository
import app.util.getFormattedString
import base.viewmodel.BaseViewModel

class SeeAllFavoritesFragment : HiltInjectedFragment<ListBinding, FavoritesVM>() {

    /**
     * Read in onViewCreated, so it must be assigned before then; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var trackShare: TrackerRepository
    private val tracker = ShareHelper()

    // Shared with the back stack entry of the enclosing navigation graph
    private val favoritesViewModel: FavoritesVM by navGraphViewModels(R.id.tabsFragment) {
        // This fragment's default factory creates the view model only if the graph's store does
        // not already hold one.
        defaultViewModelProviderFactory
    }
    val navArgs = navArgs<SeeAllFavoritesArgs>()
    /**
     * Created once per fragment instance, so the same controller is attached to each new recycler
     * when the view is recreated.
     */
    private val controller = SeeAllFavoritesController(this@SeeAllFavoritesFragment)
    private var recyclerView: EpoxyRecyclerView? = null

    override fun getLayoutResId(): Int = R.layout.list

    override val viewModel: FavoritesVM
        get() = favoritesViewModel

    /**
     * simpleName is nullable, so orEmpty keeps the screen name non-null.
     */
    override fun getInitialRequest(): ScreenView = ScreenView.ProfileScreen(SeeAllFavoritesFragment::class.simpleName.orEmpty())

    override fun getAppBar(): AppBarLayout = binding.appBar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The setup runs inside also, after super returns, because it reads binding.
        return super.onCreateView(inflater, container, savedInstanceState).also {
            binding.recycler.setController(controller)
            binding.recycler.setItemSpacingRes(R.dimen.margin_small)
            recyclerView = binding.recycler
            binding.toolbar.title = getFormattedString(R.string.see_all_your_favorites)
        }
    }

    override fun onDestroyView() {
        // The controller outlives the view, so the recycler is cleared and the reference dropped
        // before the view is destroyed.
        recyclerView?.clear()
        recyclerView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tracker.setShareContext(this, trackShare)
        // This graph's view model is not the list screen's: it loads the favourites itself.
        favoritesViewModel.initVM()
        // Tied to viewLifecycleOwner, so the observer is removed with the view, and a recreated
        // view does not stack a second observer.
        favoritesViewModel.state.observe(viewLifecycleOwner) { state ->
            controller.setData(state)
        }
    }

    override fun setupViews(binding: ListBinding) = Unit

}
