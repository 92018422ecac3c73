/*
 * Implements every playback listener callback with an empty body, so each event passed to it is
 * dropped without effect. It is also a coroutine scope whose context is built once, when the
 * object is created.
 */
package app.analytics3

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
import events.PlaybackListener
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class NoOpAnalyticsTracker : PlaybackListener, CoroutineScope {

    /**
     * Dispatchers.IO runs launched work on the shared IO thread pool. SupervisorJob keeps one
     * failed child from cancelling its siblings or the scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    override fun onProgram(trackAutoPlayParams: AutoPlayParams) {
    }

    override fun onFavorite(trackDownloadWifiParams: DownloadWifiParams) {
    }

    override fun onResource(trackFavoriteParams: FavoriteParams) {
    }

    override fun onPlaylist(trackScreenViewParams: ScreenViewParams) {
    }

    override fun onPodcast(trackLoginParams: LoginParams) {
    }

    /**
     * The message text is ignored, like every other argument here.
     */
    override fun onMessage(element: String) {
    }

    override fun onTrackChanged(trackNavParams: NavigationParams) {
    }

    override fun onCategorySelected(event: PlayerState.Event) {
    }

    override fun onPlaybackError(trackPlayerActionParams: PlayerActionParams) {
    }

    override fun onSeries(trackSearchParams: SearchParams) {
    }

    override fun onQueueChanged(trackShareParams: ShareParams) {
    }

    /**
     * The start and stop hooks do nothing, so neither one touches the scope's job.
     */
    override fun onStart() {
    }

    override fun onStop() {
    }
}
