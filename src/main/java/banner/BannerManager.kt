package banner

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onSubscription

/**
 * The app-wide banner: use cases post messages here, whatever shows banners collects events.
 */
class BannerManager {
    // Buffered so show() never suspends; a message posted with no collector is kept until one comes.
    private val mutableEvents = MutableSharedFlow<BannerEvent>(replay = 1, extraBufferCapacity = 8)
    val events: SharedFlow<BannerEvent> = mutableEvents.asSharedFlow()
        .onSubscription { mutableEvents.resetReplayCache() }

    fun show(event: BannerEvent) {
        mutableEvents.tryEmit(event)
        if (mutableEvents.subscriptionCount.value > 0) mutableEvents.resetReplayCache()
    }
}
