package mediaitems

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import app.content.PlayableItem
import app.media.source.AudioMediaItemFactory
import app.navigation.PayType
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import it.android.gedi.onepodcast.domain.model.content.Series
import it.android.gedi.onepodcast.domain.model.content.SeriesSeason
import it.android.gedi.onepodcast.media.util.MediaItemImageProvider

/**
 * Turns the browse tree's content (audios, radios, series, seasons) into media3 items. Playable
 * items are built by AudioMediaItemFactory, so AudioMetadata reads back the same extras; series and
 * seasons become folders whose ids the children manager resolves ("__SERIES_ID__", "__SERIES_SEASON_ID__").
 */
object MediaItemConverter {

    /**
     * Keeps the audio content that has something to play and that this session may play:
     * free items always, premium items only in a premium session.
     */
    fun filterPlayable(items: List<PlayableItem>, isPremium: Boolean): List<AudioContent> =
        items.filterIsInstance<AudioContent>()
            .filter { it.hasPlayableContent() && (isPremium || it.isFree()) }

    /**
     * Null when the item cannot be browsed or played here: audio without playable content, premium
     * audio outside a full (premium) session, or a kind of item the browse tree does not show.
     * On automotive the artwork goes through MediaItemImageProvider, as the car reads content URIs.
     */
    fun toMediaItem(
        item: PlayableItem,
        context: Context,
        isFullSession: Boolean = false,
        isAutomotive: Boolean = false,
    ): MediaItem? = when (item) {
        is AudioContent ->
            if (!item.hasPlayableContent() || (!isFullSession && !item.isFree())) null
            else AudioMediaItemFactory.createMediaItem(item).let { mediaItem ->
                if (!isAutomotive) mediaItem
                else mediaItem.buildUpon().setMediaMetadata(
                    mediaItem.mediaMetadata.buildUpon()
                        .setArtworkUri(mediaItem.mediaMetadata.artworkUri?.let {
                            MediaItemImageProvider.ContentUriMapper.toContentUri(it.toString())
                        })
                        .build()
                ).build()
            }
        is Series -> folder("__SERIES_ID__" + item.id, item.name, null, item.images?.mediumOrFallback)
        is SeriesSeason ->
            folder("__SERIES_SEASON_ID__" + item.id, item.name, item.seriesName, item.images?.mediumOrFallback)
        else -> null
    }

    fun toMediaItems(items: List<PlayableItem>, context: Context, isFullSession: Boolean = false): List<MediaItem> =
        items.mapNotNull { toMediaItem(it, context, isFullSession) }

    /**
     * Series folders; premium series are left out when the premium content is not available.
     */
    @JvmName("seriesToMediaItems")
    fun toMediaItems(series: List<Series>, context: Context, isAvailable: Boolean): List<MediaItem> =
        series.filter { isAvailable || it.pay != PayType.PREMIUM }
            .mapNotNull { toMediaItem(it, context) }

    private fun folder(mediaId: String, title: String, subtitle: String?, artwork: String?): MediaItem =
        MediaItem.Builder()
            .setMediaId(mediaId)
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(title)
                    .setSubtitle(subtitle)
                    .setArtworkUri(artwork?.let { MediaItemImageProvider.ContentUriMapper.toContentUri(it) })
                    .setIsPlayable(false)
                    .setIsBrowsable(true)
                    .setFolderType(MediaMetadata.FOLDER_TYPE_MIXED)
                    .build()
            )
            .build()
}

/** Receiver form of [MediaItemConverter.toMediaItem], used by the program tree. */
fun PlayableItem.toMediaItem(context: Context, isFullSession: Boolean = false): MediaItem? =
    MediaItemConverter.toMediaItem(this, context, isFullSession)
