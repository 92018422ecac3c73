/*
 * Declares the contract for a playback session handler: binding info and error loggers, starting
 * playback of an audio content, and reporting consumption events with position and duration.
 * SessionUpdate models three kinds of update as a sealed hierarchy, so a when over it can be
 * exhaustive. PlaybackSession carries per-session state.
 */
package app.playback2

import it.android.gedi.onepodcast.domain.model.content.AudioContent
import it.android.gedi.onepodcast.media.service.OneMediaSessionService
import playback.TestChangeLogger
import java.util.concurrent.atomic.AtomicInteger
import tracking2.TrackConsumptionEvent
import tracking2.Triton

interface PlaybackSessionCallback {
    fun bindSession(
        infoLogger: OneMediaSessionService.InfoLogger?,
        errorLogger: OneMediaSessionService.ErrorLogger?,
    )

    /**
     * audioContent may be null; cachedPositionMap maps String keys to Long positions, and logger,
     * when present, receives String messages.
     */
    fun startPlayback(
        audioContent: AudioContent?,
        transitionAuto: Boolean,
        playWhenReady: Boolean,
        cachedPositionMap: Map<String, Long>,
        logger: ((String) -> Unit)?,
    )

    fun onPlaybackEvent(type: TrackConsumptionEvent.EventType, position: Long, duration: Long, audioContent: AudioContent)

    sealed class SessionUpdate {
        // playWhenReady is nullable here, unlike in TritonMediaChange, so this update can leave it
        // unset.
        data class MediaChange(
            val key: String,
            val cachedPositionMap: Map<String, Long>,
            val transitionAuto: Boolean,
            val playWhenReady: Boolean?,
        ) :
            SessionUpdate()

        data class TritonMediaChange(
            val triton: Triton,
            val key: String,
            val cachedPositionMap: Map<String, Long>,
            val transitionAuto: Boolean,
            val playWhenReady: Boolean,
        ) :
            SessionUpdate()

        data class SessionEventUpdate(
            val triton: Triton,
            val position: Long,
            val duration: Long,
            val type: TrackConsumptionEvent.EventType,
            val mediaItemId: String,
        ) :
            SessionUpdate()
    }

    /**
     * seqCounter is an AtomicInteger, so increments stay atomic across threads; position and
     * lastEvent are var, so instances are mutated in place.
     */
    data class PlaybackSession(
        val sessionId: String,
        val seqCounter: AtomicInteger,
        var position: Long = 0,
        var lastEvent: TrackConsumptionEvent? = null,
    )

}
