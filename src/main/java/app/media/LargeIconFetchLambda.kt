package app.media

import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

class LargeIconFetchLambda(
    private val descriptionAdapter: MediaSessionNotifier.MediaSessionIconProvider,
    private val callback: IconTarget,
) {
    /**
     * Collecting a StateFlow never completes, so this suspends until its coroutine is cancelled.
     */
    suspend fun run() {
        descriptionAdapter.audioTypeFlow
            .asStateFlow()
            .debounce(600L)
            .distinctUntilChanged()
            .collect
            { audioTypeFlow ->
                // Posts each settled non-null bitmap to the notification handler
                audioTypeFlow?.let {
                    // The message carries what=2, arg1 = the target id, arg2 = -1 and the bitmap
                    // as obj.
                    val msg = callback.owner.handler.obtainMessage(2, callback.id, -1, it)
                    msg.sendToTarget()
                }
            }
    }


}
