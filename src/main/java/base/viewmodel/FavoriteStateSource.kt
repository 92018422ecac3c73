package base.viewmodel

import app.livedata.OneShotLiveData

/**
 * Favorite flag and popup visibility, each exposed to the view as OneShotLiveData.
 */
interface FavoriteStateSource {

    val isFavorite: OneShotLiveData<Boolean>
    val isPopupVisible: OneShotLiveData<Boolean>

    // The names the data-binding classes read these by.
    fun getIsFavorite(): OneShotLiveData<Boolean> = isFavorite
    fun getIsPopupVisible(): OneShotLiveData<Boolean> = isPopupVisible

}
