/*
 * Holds a playable catalog of audio content for the player and keeps its live radio entry current.
 * Catalog loads run on the IO dispatcher and delegate to inherited setCatalog and reloadCatalog
 * overloads, logging and swallowing only MediaSourceException. refreshCurrentContent runs at most
 * one background refresh at a time, for the first on-air radio or, failing that, the first web
 * radio in the list. Each refresh rebuilds the matching media item, swaps it into items, re-keys
 * it in itemsById, then pushes it through refreshSignals, which currentMediaItem exposes.
 */
package app.media.source

import androidx.media3.common.MediaItem
import app.content.parseBrand
import app.content.OnAirSong
import app.content.WebRadio
import app.dvr.DvrHelper
import app.audio2.EditPlayableUrlUC
import app.di2.BaseApplication
import app.download3.AudioRepositoryHolder
import app.media.CatalogItem
import app.navigation.PageCode
import app.usecase.CurrentOnAirSongUseCase
import usecases.PremiumObserverUseCase
import app.program.FindProgramByIdUC
import brand.usecase.BrandContentObserver
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import it.android.gedi.onepodcast.domain.model.content.OnAirRadio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class GenericMediaSource constructor(
    val audioMediaItemFactory: AudioMediaItemFactory,
    private val premiumObserverUC: PremiumObserverUseCase,
    internal val dvrHelper: DvrHelper,
    internal val editPlayableUrl: EditPlayableUrlUC,
    internal val currentOnAirSongUC: CurrentOnAirSongUseCase,
    private val getWebRadioDetailUC: BrandContentObserver,
    internal val programByIdUseCase: FindProgramByIdUC,
    internal val downloadedContentUseCase: AudioRepositoryHolder,
    val context: BaseApplication
) : MediaSourceRegistry() {
    /**
     * Holds the one live refresh; each new refresh cancels the previous job before replacing it,
     * and clear cancels and drops it.
     */
    private var refreshCatalogJob: Job? = null
    internal var started = false

    // 1 created, 3 ready, 4 failed: setCatalog settles it and calls the waiting listeners.
    internal var loadState = 1

    // True between the connection's init and its reset.
    var isReady: Boolean
        get() = started
        set(value) {
            started = value
        }

    /**
     * Sets the same flag isReady reads, so isReady returns true until something assigns false.
     */
    fun initialize() {
        started = true
    }
    /**
     * The scope has its own Job, so cancelling refreshCatalogJob stops one refresh without ending
     * the scope, and clear leaves the scope usable for later refreshes.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)
    internal var items2: Boolean = false

    /**
     * With no replay, a collector of currentMediaItem sees only refreshes emitted after it
     * subscribes; emit suspends only once a subscriber falls six items behind, and with no
     * subscribers the item is dropped.
     */
    val refreshSignals = MutableSharedFlow<MediaItem>(
        extraBufferCapacity = 6
    )

    val itemsByMediaId: MutableMap<String, CatalogItem> = mutableMapOf()

    override val currentMediaItem: kotlinx.coroutines.flow.Flow<MediaItem?> get() = refreshSignals

    /**
     * Only clears the catalog; the scope and the started flag are left as they are.
     */
    override fun release() = clear()


    /**
     * Keeps items with playable content that are free or reached by a premium user; premium status
     * is re-read for each item. If nothing survives, an empty input included, it throws
     * MediaSourceException instead of returning an empty list.
     */
    fun filterPlayable(list: List<AudioContent>): MutableList<AudioContent> {
        val audioContents = mutableListOf<AudioContent>()
        list.forEach { audioContent ->
            val isPremium = premiumObserverUC.isPremium()
            if (audioContent.hasPlayableContent()) {
                if (isPremium || audioContent.isFree()) {
                    audioContents.add(audioContent)
                }
            }

        }
        if (audioContents.isEmpty()) {
            throw MediaSourceException("Media source catalog could not be loaded with invalid media")
        }
        return audioContents

    }

    /**
     * Does not reset started, so a cleared source still reports isReady.
     */
    fun clear() {
        refreshCatalogJob?.cancel()
        refreshCatalogJob = null

        items.clear()
        itemsById.clear()
        items2 = false
        itemsByMediaId.clear()
    }


    override suspend fun setCatalog(
        catalogList: List<AudioContent>,
        pageCode: PageCode
    ) {
        // Only MediaSourceException is caught and logged; any other exception still reaches the
        // caller. This path passes true, while updateCatalog passes false.
        withContext(Dispatchers.IO) {
            try {
                setCatalog(catalogList, pageCode, true)
            } catch (e: MediaSourceException) {
                Timber.e(e)
            }
        }
    }

    /**
     * Same error handling as setCatalog, but the list goes through reloadCatalog.
     */
    suspend fun setCatalogAA(catalogList: List<AudioContent>, pageCode: PageCode) {
        withContext(Dispatchers.IO) {
            try {
                reloadCatalog(catalogList, pageCode)
            } catch (e: MediaSourceException) {
                Timber.e(e)
            }
        }
    }

    /**
     * An on-air radio wins: with both kinds present only the first OnAirRadio is refreshed, and
     * with neither the running refresh is cancelled and nothing replaces it.
     */
    fun refreshCurrentContent(catalog: List<AudioContent>) {
        val onAirRadios = catalog.filter { it is OnAirRadio }
        val webRadios = catalog.filterIsInstance<WebRadio>()

        if (onAirRadios.isNotEmpty()) {
            val onAirRadio = onAirRadios.first() as OnAirRadio
            refreshCatalogJob?.cancel()
            refreshCatalogJob =
                scope.launch { refreshOnAirRadioMetadata(onAirRadio) }
        } else if (webRadios.isNotEmpty()) {
            val webRadio = webRadios.first()
            refreshCatalogJob?.cancel()
            refreshCatalogJob =
                scope.launch {
                    (
                        getWebRadioDetailUC.observeBrandContent(webRadio.brand, webRadio.id)
                            .catch { e ->
                                Timber.e("GetWebRadioDetail failed: ${e}")
                            }
                    ).distinctUntilChanged().collect { state ->
                            withContext(Dispatchers.IO) {
                                // Loading and error states are skipped; only a finished,
                                // error-free state replaces the playlist metadata.
                                if (!state.isLoading && state.error == null) {
                                    val updated = webRadio.copy(playlistMetadata = state.getRepository())

                                    // Matches by audio type and by the brand id parsed from the
                                    // extras; the index found in mediaItems is then used on items,
                                    // so the two lists are read as being in the same order.
                                    val index = mediaItems.indexOfFirst {
                                        it.mediaMetadata.extras?.getString("onepodcast.media.metadata.AUDIO_TYPE") == "WEB_RADIO" &&
                                                it.mediaMetadata.extras?.getString("onepodcast.media.metadata.AUDIO_BRAND")
                                                    ?.let { b -> b.parseBrand()?.id } ==
                                                webRadio.brand.id
                                    }
                                    if (index == -1) {
                                        Timber.tag("GenericMediaSource")
                                        Timber.w("refreshWebRadioMetadata failed because webRadio to update is no more loaded in source")
                                    } else {
                                        val updatedMediaItem =
                                            audioMediaItemFactory.createMediaItem(updated)
                                        val oldCatalogItem =
                                            itemsById[items[index].mediaItem.mediaId]
                                        // If itemsById has no entry under the old media id, the
                                        // map is left unchanged, but items is still updated below.
                                        oldCatalogItem?.let {
                                            // After this, the refreshed entry replaces the old
                                            // one, keyed by the updated content id.
                                            itemsById.remove(items[index].mediaItem.mediaId)
                                            itemsById[updated.id.toString()] =
                                                it.copy(
                                                    audioContent = updated,
                                                    mediaItem = updatedMediaItem
                                                )
                                        }
                                        items[index] = items[index].copy(
                                            audioContent = updated,
                                            mediaItem = updatedMediaItem
                                        )

                                        // The emit runs inside the collector, so a full buffer
                                        // with a slow subscriber delays handling of the next
                                        // state.
                                        refreshSignals.emit(updatedMediaItem)
                                    }

                                }
                            }

                        }

                }
        } else {
            refreshCatalogJob?.cancel()
        }
    }


    /**
     * Does nothing for an empty list or when no catalog is loaded; the page code comes from the
     * first loaded item's screen, so the new list is set on the page already shown.
     */
    suspend fun updateCatalog(catalogList: List<AudioContent>) {
        if (catalogList.isEmpty()) {
            return
        }

        val firstItem = items.firstOrNull() ?: return
        val id = firstItem.screen
        withContext(Dispatchers.IO) {
            try {
                setCatalog(catalogList, id, false)
            } catch (e: MediaSourceException) {
                Timber.e(e)
            }
        }
    }

    /**
     * With onAirSong null the existing tritonInfo is kept and the item is just rebuilt from
     * current data, as refreshCurrentContent does; passing a song replaces it.
     */
    suspend fun refreshOnAirRadioMetadata(onAirRadio: OnAirRadio, onAirSong: OnAirSong? = null) {
        val updated = onAirRadio.copy(tritonInfo = onAirSong ?: onAirRadio.tritonInfo)
        // Same lookup as the web radio refresh but for ON_AIR_RADIO; a radio no longer in the
        // source only logs a warning.
        val index = mediaItems.indexOfFirst {
            it.mediaMetadata.extras?.getString("onepodcast.media.metadata.AUDIO_TYPE") == "ON_AIR_RADIO" &&
                    it.mediaMetadata.extras?.getString("onepodcast.media.metadata.AUDIO_BRAND")
                        ?.let { b -> b.parseBrand()?.id } ==
                    onAirRadio.brand.id
        }
        if (index == -1) {
            Timber.tag("GenericMediaSource")
            Timber.w("refreshOnAirRadioMetadata failed because onAirRadio to update is no more loaded in source")
        } else {

            val updatedMediaItem = audioMediaItemFactory.createMediaItem(updated)


            val oldCatalogItem = itemsById[items[index].mediaItem.mediaId]
            oldCatalogItem?.let {
                itemsById.remove(items[index].mediaItem.mediaId)
                // The map entry moves to updated.id.toString() while items keeps its position;
                // when both keys are equal this is a plain replacement.
                itemsById[updated.id.toString()] = it.copy(
                    audioContent = updated,
                    mediaItem = updatedMediaItem
                )
            }
            items[index] = items[index].copy(
                audioContent = updated, mediaItem = updatedMediaItem
            )
            // Reaches current collectors of currentMediaItem only, since refreshSignals keeps no
            // replay.
            refreshSignals.emit((updatedMediaItem))

        }

    }


}
