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
            session.service
                .seriesTreeProvider
                .get().sendEpisodesBySeason(mediaId).toList().firstOrNull()
        // Only the first catalog item is resolved; an empty catalog yields an empty list.
        val audioContent =
            session
                .service
                .catalogState().items.firstOrNull()
                ?: return mutableListOf()
        return session.resolveMediaItems(audioContent)
    }
}
