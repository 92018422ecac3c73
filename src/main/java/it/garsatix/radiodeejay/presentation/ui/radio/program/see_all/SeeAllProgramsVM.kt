/*
 * Holds the programs use case that the fragment's pager reads, and supplies the two one-shot flags
 * that FavoriteStateSource requires.
 */
package it.garsatix.radiodeejay.presentation.ui.radio.program.see_all

import app.livedata.OneShotLiveData
import base.viewmodel.BaseViewModel
import base.viewmodel.FavoriteStateSource
import coroutine.contract.IntSuspendAction

class SeeAllProgramsVM(
    val getProgramsByBrandUC: IntSuspendAction
) : BaseViewModel(), FavoriteStateSource {
    override val isPopupVisible: OneShotLiveData<Boolean> = OneShotLiveData()
    override val isFavorite: OneShotLiveData<Boolean> = OneShotLiveData()
}
