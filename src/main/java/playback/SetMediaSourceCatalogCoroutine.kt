/*
 * Points the media service at a new catalog and starts playback of the chosen item. A request for
 * the item already playing resets playback instead, and a request made while LOADING is ignored.
 * Otherwise the state becomes LOADING and sessionGuard is locked. The session service is started
 * if no controller exists, and the catalog is loaded. The requested content then plays if the
 * catalog holds it, or else the first catalog item. Both the failure exit and the normal exit
 * unlock the guard.
 */
package playback

import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.media3.session.MediaLibraryService
import app.extensions.isNotNull
import app.media.CatalogItem
import app.media.source.MediaSourceException
import app.navigation.PageCode
import app.tracking2.PlayerState
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import it.android.gedi.onepodcast.media.service.OneMediaSessionService
import logging.Logger2
import state.PlaybackState

internal class SetMediaSourceCatalogCoroutine(
    private val connection: MediaPlayerServiceConnection,
    private val source: PlayerState.RepeatMode,
    private val content: AudioContent?,
    private val catalog: List<AudioContent>,
    private val options: PageCode?,
    private val autoPlay: Boolean,
) {
    suspend operator fun invoke() {
        // The source is stored even when the request is dropped below.
        connection.currentSource = source

        if (connection.playbackState.value === PlaybackState.LOADING) return
        // If both content and the current item are null, the ids match and playback is only reset.
        if (content?.id == connection.currentItem?.id) {
            connection.resetPlayback()
            return
        }

        // An empty catalog gives null here, which likewise matches a missing current item.
        if (catalog.getOrNull(0)?.id == connection.currentItem?.id) {
            connection.resetPlayback()
            return
        }

        // Kept so a failed catalog load can restore the state it replaced.
        val previousState = connection.playbackState.value
        connection.playbackState.value = PlaybackState.LOADING
        connection.sessionGuard.lock()

        if (connection.mediaController == null) {
            // si lanciamo il servizio
            try {
                with(connection.application) {
                    val intent = Intent(
                        this,
                        OneMediaSessionService::class.java
                    ).apply {
                        action = MediaLibraryService.SERVICE_INTERFACE
                    }

                    // From Android O a background start must go through startForegroundService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(
                            this,
                            intent,
                        )
                    } else {
                        startService(intent)
                    }

                    connection.ensureConnected()
                }
            } catch (requiresActivity: Exception) {
                Logger2.setTag("MediaPlayerServiceConnection")
                Logger2.logException(requiresActivity)
            }
        }

        try {
            connection.mediaSource.setCatalog(catalog, options)
            connection.currentPage = options
        } catch (exception: MediaSourceException) {
            Logger2.setTag("MediaPlayerServiceConnection")
            Logger2.logException(exception)
            connection.crashReports.crashReportRepository.record(exception)
            connection.playbackState.value = previousState
            if (connection.sessionGuard.isLocked) {
                connection.sessionGuard.unlock()
            }
            return
        }
        // Without content the id string becomes "null", but the content != null check keeps that
        // lookup from choosing what plays.
        val defaultSongId = content?.id.toString()
        val isContentPresentInPlaylist = connection.mediaSource.getById(defaultSongId).isNotNull
        if (content != null && isContentPresentInPlaylist) {
            Logger2.setTag("MediaPlayerServiceConnection")
            Logger2.debug("playFromMediaId using playContent")

            connection.playContent(content.id.toString(), content.listened, autoPlay)
        } else {
            Logger2.setTag("MediaPlayerServiceConnection")
            Logger2.debug("playFromMediaId using catalog.first()")
            val catalogItems = connection.mediaSource.items
            var catalogItem: CatalogItem? = null
            var catalogItemPlayed = false

            // Falls back to the first item of the catalog as loaded into mediaSource, not the
            // catalog argument. An item without audio content only logs a warning.
            if (catalogItems.isNotEmpty()) {
                catalogItem = catalogItems.firstOrNull()
            }

            if (catalogItem != null) {
                val audioContent: AudioContent? = catalogItem.audioContent
                if (audioContent != null) {
                    connection.playContent(audioContent.id.toString(), audioContent.listened, autoPlay)
                    catalogItemPlayed = true
                }
            }

            if (!catalogItemPlayed) {
                Logger2.warn("catalogItems was empty!")
            }
        }
        if (connection.sessionGuard.isLocked) {
            connection.sessionGuard.unlock()
        }
    }
}
