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
 * Each content callback takes a different tracking params type, and only onBrand accepts null.
 * Errors arrive as a plain message string, not a params object.
 */
interface FavoritesListener {
    fun onBrand(brandState: LoginParams?)
    fun onPodcast(podcastState: NavigationParams.Navigation)
    fun onAudio(audioState: AutoPlayParams)
    fun onFavorites(favoritesState: PlayerState)
    fun onSeries(seriesState: FavoriteParams)
    fun onEpisode(episodeState: PlayerActionParams)
    fun onPlaylist(playlistState: DownloadWifiParams)
    fun onWebRadio(webRadioState: ScreenViewParams)
    fun onSuccess(successState: ShareParams)
    fun onError(errorMessage: String)
    fun onProgram(programState: SearchParams)
    fun onStart()
    fun onFinish()
}
