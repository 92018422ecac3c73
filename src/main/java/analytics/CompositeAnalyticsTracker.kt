package analytics

import app.playback.contract.PlayerServiceHost
import events.PlaybackListener
import app.favorites.listener.FavoritesListener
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
 * Sends each event to both data sources in list order. A tracker that throws ends
 * the loop, so the trackers after it miss that event.
 */
class CompositeAnalyticsTracker(
    appsFlyerDs: PlaybackListener,
    fbAnalyticsDs: PlaybackListener,
    private val hasConsentUC: PlayerServiceHost
) : FavoritesListener {

    /**
     * Dispatch order follows this list: appsFlyerDs gets every event before fbAnalyticsDs.
     */
    private val trackers: List<PlaybackListener> =
        listOf(appsFlyerDs, fbAnalyticsDs)

    override fun initialize() {
        trackers.forEach { tracker ->
            tracker.onStart()
        }
    }

    override fun onError(element: String) {
        trackers.forEach { tracker ->
            tracker.onMessage(element)
        }
    }

    override fun trackNavigation(trackNavParams: NavigationParams) {
        trackers.forEach { tracker ->
            tracker.onTrackChanged(trackNavParams)
        }
    }

    override fun trackShare(trackShareParams: ShareParams) {
        trackers.forEach { tracker ->
            tracker.onQueueChanged(trackShareParams)
        }
    }

    override fun trackPlayerAction(trackPlayerActionParams: PlayerActionParams) {
        trackers.forEach { tracker ->
            tracker.onPlaybackError(trackPlayerActionParams)
        }
    }

    override fun trackMediaEvent(event: PlayerState.Event) {
        trackers.forEach { tracker ->
            tracker.onCategorySelected(event)
        }
    }

    override fun trackFavorite(trackFavoriteParams: FavoriteParams) {
        trackers.forEach { tracker ->
            tracker.onResource(trackFavoriteParams)
        }
    }

    override fun trackSearch(trackSearchParams: SearchParams) {
        trackers.forEach { tracker ->
            tracker.onSeries(trackSearchParams)
        }
    }

    override fun trackAutoPlay(trackAutoPlayParams: AutoPlayParams) {
        trackers.forEach { tracker ->
            tracker.onProgram(trackAutoPlayParams)
        }
    }

    override fun trackDownloadWifi(trackDownloadWifiParams: DownloadWifiParams) {
        trackers.forEach { tracker ->
            tracker.onFavorite(trackDownloadWifiParams)
        }
    }

    override fun onFinish() {
        // None of the data sources tracks this event.
    }

    override fun trackScreenView(trackScreenViewParams: ScreenViewParams) {
        trackers.forEach { tracker ->
            tracker.onPlaylist(trackScreenViewParams)
        }
    }

    override fun trackLogin(params: LoginParams?) {
        // trackLogin reaches the trackers only with a non-null params while hasConsentUC.isPlaying()
        // is true. Otherwise every tracker gets onStop (a logout), which lets the else branch pass params
        // without a null check.
        if (!hasConsentUC.isPlaying() || params == null) {
            trackers.forEach {
                it.onStop()
            }
        } else {
            trackers.forEach { tracker ->
                tracker.onPodcast(params)
            }
        }
    }
}
