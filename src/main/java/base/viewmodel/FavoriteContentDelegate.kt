/*
 * Adds or removes a content item from favorites on an IO coroutine and reports the result through
 * callbacks. configure must run before toggleFavorite, because it fills the lateinit collaborators
 * and callbacks that toggleFavorite and the inner collector read. toggleFavorite picks the
 * requested state from isLoggedIn and collects the LoadState flow from SetFavoriteUC.
 * FavoriteStateCollector turns each state into a stored new value plus a main-thread callback, or
 * into a popup.
 */
package base.viewmodel

import androidx.fragment.app.Fragment
import app.content.PlayableItem
import app.date.FragmentSections
import app.favorites.SetFavoriteUC
import app.navigation.ItemInfo
import app.tracking2.FavoriteParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import listener.ResultListener
import model.LoadState
import tracking.TrackerRepositoryWrapper
import kotlin.coroutines.CoroutineContext

class FavoriteContentDelegate : CoroutineScope {

    override val coroutineContext: CoroutineContext = Dispatchers.IO + Job()

    /**
     * toggleFavorite reads this as the current favorite state, and each Ready overwrites it with
     * the state that was requested.
     */
    private var isLoggedIn = false
    var isFavoriteEnabled = false

    private lateinit var _favSection: ItemInfo
    private lateinit var _setFavoriteUC: SetFavoriteUC
    private lateinit var _updateProgram: (Boolean) -> Unit
    private lateinit var _showPopup: (BaseViewModel.UiEvent) -> Unit
    private lateinit var _trackFavoriteUC: TrackerRepositoryWrapper
    private lateinit var trackPlayerAction: ResultListener

    fun configure(isFavoriteEnabled: Boolean, isLoggedIn: Boolean, section: ItemInfo, setFavoriteUC: SetFavoriteUC, updateProgram: (Boolean) -> Unit, showPopup: (BaseViewModel.UiEvent) -> Unit, trackFavorite: TrackerRepositoryWrapper, trackPlayerAction: ResultListener) {
        this.isFavoriteEnabled = isFavoriteEnabled
        this.isLoggedIn = isLoggedIn
        this._favSection = section
        this._setFavoriteUC = setFavoriteUC
        this._showPopup = showPopup
        this._updateProgram = updateProgram
        this._trackFavoriteUC = trackFavorite
        this.trackPlayerAction = trackPlayerAction
    }

    fun toggleFavorite(item: PlayableItem, fragment: Fragment) {
        if (isFavoriteEnabled) {
            // Tracking fires only when the requested state below is true. The section is looked up
            // from the fragment class's simple name, and an unknown fragment gives a null
            // cameFrom.
            if (!isLoggedIn) {
                val sectionName = fragment::class.java.simpleName
                val cameFrom = FragmentSections.sectionForFragment(sectionName)?.name
                _trackFavoriteUC.trackerRepository.trackFavorite(FavoriteParams(cameFrom, item))
            }
            val contentId = item.id.toString()
            // Example: with isLoggedIn false this asks SetFavoriteUC for true. A later Ready
            // stores true, so the next toggle asks for false.
            val isFavorite = !isLoggedIn
            CoroutineScope(coroutineContext).launch {
                val flow = _setFavoriteUC.invoke(contentId, _favSection, isFavorite)
                flow.collect(FavoriteStateCollector(isFavorite))
            }
        } else {
            _showPopup.invoke(BaseViewModel.UiEvent.ShowLoading())
        }
    }


    /**
     * Loading emits are skipped. Any state other than Loading or Ready shows the ShowMessage
     * popup.
     */
    private inner class FavoriteStateCollector(private val isFavorite: Boolean) : FlowCollector<LoadState> {
        override suspend fun emit(value: LoadState) {
            when (value) {
                LoadState.Loading -> return
                LoadState.Ready -> {
                    // The state is stored before the callback runs, so a toggle started after this
                    // point requests the opposite value.
                    isLoggedIn = isFavorite
                    withContext(Dispatchers.Main) {
                        _updateProgram(isFavorite)
                    }
                }
                else -> {
                    _showPopup.invoke(BaseViewModel.UiEvent.ShowMessage())
                }
            }
        }
    }

}
