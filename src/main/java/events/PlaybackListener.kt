/*
 * Defines a callback contract for event delivery: two callbacks with no arguments, ten that each
 * take one type from app.tracking2, and one that takes a plain text message. Each callback's
 * parameter type, not its name, tells which event it carries.
 */
package events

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

interface PlaybackListener {
    fun onStart()
    fun onStop()
    fun onSeries(event: SearchParams)
    fun onProgram(event: AutoPlayParams)
    fun onResource(event: FavoriteParams)
    fun onTrackChanged(event: NavigationParams)
    fun onQueueChanged(event: ShareParams)
    /**
     * Unlike its neighbours, this takes the nested Event type of PlayerState rather than a Params
     * type.
     */
    fun onCategorySelected(event: PlayerState.Event)
    fun onPlaybackError(event: PlayerActionParams)
    fun onPodcast(event: LoginParams)
    fun onPlaylist(event: ScreenViewParams)
    fun onFavorite(event: DownloadWifiParams)
    fun onMessage(message: String)
}
