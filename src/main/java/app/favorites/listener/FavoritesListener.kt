package app.favorites.listener

import app.tracking2.AutoPlayParams
import app.tracking2.DownloadWifiParams
import app.tracking2.FavoriteParams
import app.tracking2.LoginParams
import app.tracking2.NavigationParams
import app.tracking2.PlayerActionParams
import app.tracking2.PlayerState
import app.tracking2.ScreenViewParams
import app.tracking2.SearchParams
import app.tracking2.ShareParams

/**
 * The tracker repository: each event goes to the analytics data sources. Each event takes a
 * different tracking params type, and only trackLogin accepts null (a logout).
 * Errors arrive as a plain message string, not a params object.
 */
interface FavoritesListener {
    fun trackLogin(brandState: LoginParams?)
    fun trackNavigation(podcastState: NavigationParams)
    fun trackAutoPlay(audioState: AutoPlayParams)
    fun trackMediaEvent(favoritesState: PlayerState.Event)
    fun trackFavorite(seriesState: FavoriteParams)
    fun trackPlayerAction(episodeState: PlayerActionParams)
    fun trackDownloadWifi(playlistState: DownloadWifiParams)
    fun trackScreenView(webRadioState: ScreenViewParams)
    fun trackShare(successState: ShareParams)
    fun onError(errorMessage: String)
    fun trackSearch(programState: SearchParams)
    fun initialize()
    fun onFinish()
}
