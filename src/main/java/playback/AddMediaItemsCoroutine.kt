package playback

import session.OneMediaSessionCallback

import androidx.media3.common.MediaItem

class AddMediaItemsCoroutine(
    private val callback: OneMediaSessionCallback,
    private val mediaId: String
) {
    private val session: OneMediaSessionCallback get() = callback

    suspend fun run(): MutableList<MediaItem> {
        val seriesTree =
            session.oneMediaSessionService
                .aaLoadChildrenManager
                .get().sendEpisodesBySeason(mediaId).toList().firstOrNull()
        // Only the search's first item is resolved from the catalog the search listed; no hit
        // yields an empty list.
        val audioContent =
            session
                .oneMediaSessionService
                .mediaSource.pendingItems.firstOrNull { it.mediaItem.mediaId == seriesTree?.mediaId }
                ?: return mutableListOf()
        return session.resolveMediaItems(audioContent)
    }
}
