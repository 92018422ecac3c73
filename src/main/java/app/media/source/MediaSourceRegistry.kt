package app.media.source

import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.ConcatenatingMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.DefaultExtractorsFactory
import app.media.CatalogItem
import app.navigation.PageCode
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

abstract class MediaSourceRegistry internal constructor() {

    companion object Companion {
        /**
         * Builds one concatenated source in item order. A non-null list replaces the registry's
         * items, and an empty list gives an empty playlist.
         */
        fun createMediaSources(
            source: MediaSourceRegistry,
            dataSourceFactory: DataSource.Factory,
            list: List<MediaItem>? = null,
        ): ConcatenatingMediaSource {
            val mediaSource = ConcatenatingMediaSource()
            var factory: DataSource.Factory = dataSourceFactory
            val items: List<MediaItem> = list ?: source.mediaItems
            for (item in items) {
                @Suppress("NAME_SHADOWING") val factory: DataSource.Factory =
                    factory
                val exoMediaItem = item

                var exoMediaSource: MediaSource
                // Only a URI whose full string ends in m3u8 goes to HLS. A null URI becomes "null"
                // and takes the progressive path.
                if(exoMediaItem.localConfiguration?.uri.toString().endsWith("m3u8")) {
                    val hlsFactory = HlsMediaSource.Factory(factory)
                    hlsFactory.setLoadErrorHandlingPolicy(MediaTree())
                    exoMediaSource = hlsFactory.createMediaSource(exoMediaItem);
                } else {
                    val progressiveFactory = DefaultExtractorsFactory()

                    exoMediaSource = ProgressiveMediaSource.Factory(factory, progressiveFactory)
                        .setLoadErrorHandlingPolicy(MediaTree())
                        .createMediaSource(exoMediaItem)
                }
                mediaSource.addMediaSource(exoMediaSource);
            }
            return mediaSource
        }
    }


    internal val itemsById = mutableMapOf<String, CatalogItem>()
    internal val items = mutableListOf<CatalogItem>()
    internal val pendingItems = mutableListOf<CatalogItem>()
    internal val listeners = mutableListOf<(Boolean) -> Unit>()

    internal var nextIndex = 1

    /**
     * Any index outside the list, including a negative one, is logged and gives null instead of
     * throwing.
     */
    internal fun getByIndexOrNull(i: Int): CatalogItem? =
        try {
            items[i]
        } catch (e: IndexOutOfBoundsException) {
            Timber.e(e, "getByIndexOrNull($i), size: ${items.size}")
            null
        }

    /**
     * A null id returns null without a map lookup.
     */
    internal fun getById(id: String?): CatalogItem? = id?.let {
        itemsById[it]
    }

    /**
     * As getById, also for the id a client sends for a web radio (idMaybeWithBrand, "brand-id"),
     * which the catalog keys by its plain id.
     */
    internal fun getByIdOrNull(id: String?): CatalogItem? =
        getById(id) ?: id?.let { items.firstOrNull { item -> item.audioContent.idMaybeWithBrand == it } }

    /**
     * Every read builds a new list, so later changes to items do not show up in a list already
     * returned.
     */
    val mediaItems: ArrayList<MediaItem>
        get() = ArrayList(items.map { it.mediaItem })

    /**
     * Cuts the catalog down to the items of these contents, in this order, keeping their media
     * items and pages (a radio restored after an ad keeps only its first item).
     */
    fun setContents(contents: List<AudioContent>) {
        val kept = contents.mapNotNull { content -> items.firstOrNull { it.audioContent.id == content.id } }
        items.clear()
        items.addAll(kept)
        itemsById.clear()
        itemsById.putAll(kept.associateBy { it.audioContent.id.toString() })
    }

    /** Each item whose metadata was refreshed (the on-air song, a web radio's playlist). */
    abstract val currentMediaItem: Flow<MediaItem?>

    /** Replaces the catalog with these contents, listed on the given page. */
    abstract suspend fun setCatalog(catalogList: List<AudioContent>, pageCode: PageCode)

    /** Drops the catalog and stops its refreshes when the service goes. */
    abstract fun release()

    /**
     * The player's source for the whole catalog, or for the given list. mediaItem names the item
     * playback starts at; it is only logged, as the start index is given to the player apart.
     */
    fun createMediaSources(
        dataSourceFactory: DataSource.Factory,
        list: List<MediaItem>? = null,
        mediaItem: MediaItem? = null,
    ): ConcatenatingMediaSource {
        mediaItem?.let { Timber.tag("MediaSourceRegistry").d("createMediaSources, starting at ${it.mediaId}") }
        return Companion.createMediaSources(this, dataSourceFactory, list)
    }
}
