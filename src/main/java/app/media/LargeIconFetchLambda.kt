/*
 * Forwards the icon provider's bitmap state to a Media3 notification bitmap callback. run suspends
 * while it collects the provider's audioTypeFlow.
 */
package app.media

import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import androidx.media3.ui.PlayerNotificationManager

class LargeIconFetchLambda(
    private val descriptionAdapter: MediaSessionNotifier.MediaSessionIconProvider,
    private val callback: PlayerNotificationManager.BitmapCallback,
) {
    suspend fun run() {
        // Drops bitmaps replaced within 600 ms and skips repeats; run only ends when its coroutine
        // is cancelled.
        descriptionAdapter.audioTypeFlow
            .asStateFlow()
            .debounce(600L)
            .distinctUntilChanged()
            .collect { audioTypeFlow ->
                // Posts each settled non-null bitmap to the notification handler
                audioTypeFlow?.let {
                    callback.onBitmap(it)
                }
            }
    }


}
