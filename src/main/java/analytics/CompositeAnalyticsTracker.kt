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
 * Sends each event to both FavoritesListener instances in list order. A tracker that throws ends
 * the loop, so the trackers after it miss that event.
 */
class CompositeAnalyticsTracker(
    appsFlyerDs: FavoritesListener,
    fbAnalyticsDs: FavoritesListener,
    private val hasConsentUC: PlayerServiceHost
) : PlaybackListener {

    /**
     * Dispatch order follows this list: appsFlyerDs gets every event before fbAnalyticsDs.
     */
    private val trackers: List<FavoritesListener> =
        listOf(appsFlyerDs, fbAnalyticsDs)

    override fun onStart() {
        trackers.forEach { tracker ->
            tracker.onStart()
        }
    }

    override fun onError(element: String) {
        trackers.forEach { tracker ->
            tracker.onError(element)
        }
    }

    override fun onPodcast(trackNavParams: NavigationParams) {
        trackers.forEach { tracker ->
            tracker.onPodcast(trackNavParams)
        }
    }

    override fun onSuccess(trackShareParams: ShareParams) {
        trackers.forEach { tracker ->
            tracker.onSuccess(trackShareParams)
        }
    }

    override fun onEpisode(trackPlayerActionParams: PlayerActionParams) {
        trackers.forEach { tracker ->
            tracker.onEpisode(trackPlayerActionParams)
        }
    }

    override fun onFavorites(event: PlayerState.Event) {
        trackers.forEach { tracker ->
            tracker.onFavorites(event)
        }
    }

    override fun onSeries(trackFavoriteParams: FavoriteParams) {
        trackers.forEach { tracker ->
            tracker.onSeries(trackFavoriteParams)
        }
    }

    override fun onProgram(trackSearchParams: SearchParams) {
        trackers.forEach { tracker ->
            tracker.onProgram(trackSearchParams)
        }
    }

    override fun onAudio(trackAutoPlayParams: AutoPlayParams) {
        trackers.forEach { tracker ->
            tracker.onAudio(trackAutoPlayParams)
        }
    }

    override fun onPlaylist(trackDownloadWifiParams: DownloadWifiParams) {
        trackers.forEach { tracker ->
            tracker.onPlaylist(trackDownloadWifiParams)
        }
    }

    override fun onFinish() {
        // None of the data sources tracks this event.
    }

    override fun onWebRadio(trackScreenViewParams: ScreenViewParams) {
        trackers.forEach { tracker ->
            tracker.onWebRadio(trackScreenViewParams)
        }
    }

    override fun onBrand(params: LoginParams?) {
        // onBrand reaches the trackers only with a non-null params while hasConsentUC.isPlaying()
        // is true. Otherwise every tracker gets onFinish, which lets the else branch pass params
        // without a null check.
        if (!hasConsentUC.isPlaying() || params == null) {
            trackers.forEach {
                it.onFinish()
            }
        } else {
            trackers.forEach { tracker ->
                tracker.onBrand(params)
            }
        }
    }
}
