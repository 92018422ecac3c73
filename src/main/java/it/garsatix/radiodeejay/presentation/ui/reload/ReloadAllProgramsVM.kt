/*
 * Holds the programs action that the reload fragment's paging source calls, plus two one-shot
 * boolean states that it exposes through the FavoriteStateSource properties.
 */
package it.garsatix.radiodeejay.presentation.ui.reload

import coroutine.contract.IntSuspendAction
import app.livedata.OneShotLiveData
import base.viewmodel.BaseViewModel
import base.viewmodel.FavoriteStateSource
import javax.inject.Inject

class ReloadAllProgramsVM @Inject constructor(
    val getProgramsByBrandUC: IntSuspendAction,
) : BaseViewModel(), FavoriteStateSource {

    val loadingState = OneShotLiveData<Boolean>()

    val emptyState = OneShotLiveData<Boolean>()

    override val isPopupVisible: OneShotLiveData<Boolean> get() {
        return loadingState
    }

    override val isFavorite: OneShotLiveData<Boolean> get() {
        return emptyState
    }
}
