package base.viewmodel

import app.livedata.OneShotLiveData

/**
 * Favorite flag and popup visibility, each exposed to the view as OneShotLiveData.
 */
interface FavoriteStateSource {

    val isFavorite: OneShotLiveData<Boolean>
    val isPopupVisible: OneShotLiveData<Boolean>

}
