/*
 * Applies a favorite change for one media item and, once it settles, refreshes its playback
 * metadata. The outer object collects the load states from setFavoriteUC with Loading filtered
 * out. The nested status handler reacts to the first remaining state, and only Ready leads to the
 * innermost object, which calls handlePlaybackMetadata on the main dispatcher. Idle or Failed end
 * the update without a refresh.
 */
package playback

import session.OneMediaSessionCallback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.withContext
import model.LoadState
import app.navigation.ContentType
import app.navigation.ItemInfo
import session.SessionCallback

class SetFavoriteCoroutine(
    private val callback: OneMediaSessionCallback,
    private val mediaId: String,
    private val item: ItemInfo,
    private val favorite: Boolean,
    private val request: ContentType,
    private val sessionCallback: SessionCallback,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The scope this object runs in is handed to the status handler, which cancels it after
        // the first settled state, taking any other work in that scope down too.
        callback.oneMediaSessionService.setFavoriteUC(mediaId, item, favorite)
            .filterNot { it == LoadState.Loading }
            .collectLatest(
                FavoriteStatusCoroutine(
                    coroutineScope,
                    callback,
                    mediaId,
                    request,
                    sessionCallback,
                )
            )
    }

    class FavoriteStatusCoroutine(
        private val scope: CoroutineScope,
        private val callback: OneMediaSessionCallback,
        private val mediaId: String,
        private val request: ContentType,
        private val sessionCallback: SessionCallback,
    ) : suspend (LoadState) -> Unit {
        /**
         * Example: Loading then Ready arrive. Loading is filtered out, Ready triggers the refresh,
         * then the scope is cancelled, so later states go unhandled.
         */
        override suspend fun invoke(value: LoadState) {
            if (value == LoadState.Ready) {
                // withContext suspends until the refresh on Main finishes, so the cancel below
                // runs only afterwards. The returned SessionCallback is discarded.
                withContext(
                    Dispatchers.Main,
                    FavoriteUpdateCoroutine(
                        callback,
                        mediaId,
                        request,
                        sessionCallback
                    )
                )
            }
            // The first settled state ends the whole favorite update
            scope.cancel()
        }

        class FavoriteUpdateCoroutine(
            private val callback: OneMediaSessionCallback,
            private val mediaId: String,
            private val request: ContentType,
            private val sessionCallback: SessionCallback,
        ) : suspend (CoroutineScope) -> SessionCallback {
            override suspend fun invoke(coroutineScope: CoroutineScope): SessionCallback {
                callback.oneMediaSessionService.handlePlaybackMetadata(mediaId, request)
                return sessionCallback
            }
        }
    }
}
