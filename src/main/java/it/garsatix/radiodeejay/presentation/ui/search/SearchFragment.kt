/*
 * Runs the search screen: text typed into the search field, or a keyword passed in the navigation
 * arguments, goes through search, which updates the recent-search list and asks the view model to
 * search. Each state the view model emits reaches TrackPlaybackObserver, which clears the loading
 * flag and hands the state to the Epoxy controller. The recent-search list lives in a view model
 * shared across the search navigation graph. It is read from SharedPreferences in onCreateView and
 * written back in onDestroyView, so both steps must keep running in that order around the view's
 * life.
 */
package it.garsatix.radiodeejay.presentation.ui.search

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.airbnb.epoxy.EpoxyRecyclerView
import app.databinding.SearchBinding
import app.navigation.PageCode
import app.search.nav.HiltBaseFragment
import app.search.nav.SearchFragmentArgs
import app.tracking2.ScreenView
import dagger.hilt.android.AndroidEntryPoint
import download.handler.ShareHelper
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import it.garsatix.radiodeejay.R
import javax.inject.Inject
import tracking.TrackerRepositoryRef
import tracking.TrackerRepositoryStore

@AndroidEntryPoint
class SearchFragment : HiltBaseFragment<SearchBinding, SearchVM>() {

    @Inject
    lateinit var trackShare: TrackerRepositoryStore

    private val navArgs by navArgs<SearchFragmentArgs>()

    override fun getInitialRequest(): ScreenView = ScreenView.HelpScreen(SearchFragment::class.simpleName ?: "")

    var fragmentHelper: TrackerRepositoryRef? = null
    private val shareHelper = ShareHelper()

    override fun getLayoutResId() = R.layout.search

    override fun getAppBar() = binding.appBar
    private var recyclerView: EpoxyRecyclerView? = null
    private var preferences: SharedPreferences? = null
    /**
     * Built with the fragment itself, and fed only through setData in TrackPlaybackObserver.
     */
    private val controller = SearchController(this)

    // The view model is scoped to the search navigation graph
    override val viewModel: SearchVM by navGraphViewModels(R.id.search_graph) { defaultViewModelProviderFactory }

    override fun setupViews(binding: SearchBinding) {
        binding.viewModel = viewModel
    }

    fun playAudio(audio: AudioContent) {
        viewModel.playCatalog(audio, PageCode.HomeRadio())
    }

    /**
     * Loading is switched on here and only switched off when the next state reaches the observer.
     * With addToRecent, a keyword already in the list, in any letter case, is moved to the end,
     * and the list is cut to five by dropping from the front. For example, [a,b,c,d,e] plus "B"
     * gives [a,c,d,e,B], and [a,b,c,d,e] plus "f" gives [b,c,d,e,f].
     */
    fun search(keyword: String, addToRecent: Boolean) {
        viewModel.loading.set(true)
        if (addToRecent) {
            viewModel.recentSearch.removeIf { s -> s.equals(keyword, true) }
            viewModel.recentSearch.add(keyword)
            // Keep only the five most recent searches
            while (viewModel.recentSearch.size > 5) {
                viewModel.recentSearch.removeFirstOrNull()
            }
        }
        viewModel.startSearch(keyword)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding.recycler.setController(controller)
        binding.recycler.setItemSpacingRes(R.dimen.epoxy_default_spacing)
        recyclerView = binding.recycler

        // The same string resource names both the preferences file and the key inside it.
        preferences = activity?.getSharedPreferences(
            getString(R.string.recent_search), Context.MODE_PRIVATE)
        // The stored value is a set, so the restored list takes the set's iteration order. The
        // state is updated only when a set was read.
        preferences?.getStringSet(getString(R.string.recent_search), emptySet())?.toMutableSet()?.toMutableList()?.let { l ->
            viewModel.recentSearch = l
            // The state is copied with the restored list so the controller shows it. If the state
            // has no value yet, the copy, and so the new value, is null.
            viewModel.state.setValue(viewModel.state.value?.copy(recentSearch = viewModel.recentSearch))
        }
        return view
    }

    /**
     * Clears the recycler and drops the reference so the destroyed view is not held. The recent
     * list is saved before super.onDestroyView runs.
     */
    override fun onDestroyView() {
        recyclerView?.clear()
        recyclerView = null
        val editor = preferences?.edit()
        editor?.putStringSet(getString(R.string.recent_search), viewModel.recentSearch.toSet())
        editor?.apply()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.startMonitoringPlayerState()

        shareHelper.setShareContext(this, trackShare)

        // Tied to viewLifecycleOwner, so observation stops when the view is destroyed and restarts
        // on the next onViewCreated.
        viewModel.state.observe(viewLifecycleOwner, TrackPlaybackObserver(this))

        // On ACTION_UP the field is emptied and an empty search is started. ACTION_DOWN focuses
        // the field, opens the keyboard and consumes the event, while other actions are passed on.
        binding.searchText.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                viewModel.startSearch("")
                binding.searchText.setText("")
            }
            if (event.action == MotionEvent.ACTION_DOWN) {
                binding.searchText.requestFocus()
                showKeybard(binding.searchText)
                true
            } else false
        }
        // Only the IME search action is handled: it searches the typed text, adds it to recent,
        // and hides the keyboard. Any other action returns false so the default handling runs.
        binding.searchText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(binding.searchText.text.toString(), true)
                hideKeyboard()
                binding.searchText.clearFocus()
                v.clearFocus()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // A blank or missing keyword argument starts no search. A non-blank one is searched and
        // stored in recent, each time the view is created.
        navArgs.keyword?.takeIf { it.isNotBlank()}?.let { k ->
            navArgs.keyword?.let {
                search(it, true)
            }

        }
    }

    private companion object {
        /**
         * Acts as the state observer, and each emitted state both ends loading and rebuilds the
         * list.
         */
        private class TrackPlaybackObserver(private val fragment: SearchFragment) : (SearchVM.SearchState) -> Unit  {
            override fun invoke(state: SearchVM.SearchState) {
                fragment.viewModel.loading.set(false)
                fragment.controller.setData(state)
            }
        }
    }
}
