/*
 * Turns playback callbacks into consumption events and saves them through the repository. Each
 * event carries a session id, a sequence number and a position. startPlayback and onPlaybackEvent
 * launch coroutines that feed handleMediaChange or handleSessionEvent. Both of these take one
 * mutex, so the shared session is only changed by one update at a time. checkSession replaces the
 * session when the content or clip changes, and sends the pending events just before doing so;
 * construction sends them once as well.
 */
package triton

import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import it.android.gedi.onepodcast.media.service.OneMediaSessionService.ErrorLogger
import it.android.gedi.onepodcast.media.service.OneMediaSessionService.InfoLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import playback.TestChangeLogger
import app.playback2.PlaybackSessionCallback
import app.playback2.PlaybackSessionCallback.PlaybackSession
import app.playback2.PlaybackSessionCallback.SessionUpdate
import app.playback2.PlaybackSessionCallback.SessionUpdate.MediaChange
import app.playback2.PlaybackSessionCallback.SessionUpdate.SessionEventUpdate
import app.playback2.PlaybackSessionCallback.SessionUpdate.TritonMediaChange
import repository.TritonRepository
import tracking2.TrackConsumptionEvent
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext

class TritonOsManager(private val tritonRepo: TritonRepository) : PlaybackSessionCallback, CoroutineScope {

    /**
     * A SupervisorJob keeps one failed launch from cancelling the other launched updates or the
     * manager's scope.
     */
    private val job = kotlinx.coroutines.SupervisorJob()
    override val coroutineContext: CoroutineContext = kotlinx.coroutines.Dispatchers.Default + job
    /**
     * Kotlin's Mutex is not reentrant, so helpers called while it is held (checkSession,
     * handleStop, flushPendingEvents) must not lock it again; only the entry points and init lock
     * it.
     */
    private val mutex = Mutex()

    /**
     * Sends any events the repository still holds as pending as soon as the manager exists, under
     * the same lock as later updates.
     */
    init {
        launch {
            mutex.withLock {
                flushPendingEvents()
            }
        }
    }

    /**
     * The current session, holding its id, sequence counter, last event and a stored position; it
     * is unset until checkSession first creates it.
     */
    private lateinit var session: PlaybackSession
    private var eventCallback: InfoLogger? = null
    private var errorCallback: ErrorLogger? = null

    /**
     * Only stores the loggers, which flushPendingEvents and TrackEventJob read later; a null
     * logger simply skips that output.
     */
    override fun bindSession(
        eventCallback: InfoLogger?,
        errorCallback: ErrorLogger?
    ) {
        this.eventCallback = eventCallback
        this.errorCallback = errorCallback
    }

    override fun startPlayback(
        audioContent: AudioContent?,
        auto: Boolean,
        playlistChanged: Boolean,
        cachedPositionMap: Map<String, Long>,
        callback: ((String) -> Unit)?
    ) {
        // The callback runs synchronously on the caller's thread, before any tracking work is
        // launched.
        callback?.invoke(
            """
            onMediaChanged: audioContent = $audioContent, transitionAuto = $auto
        """.trimIndent()
        )
        launch {
            // A null content ends the coroutine without tracking anything.
            val content = audioContent ?: return@launch
            val key = content.id.toString()
            val triton = (content as? Audio)?.triton
            // Audio with Triton data becomes a TritonMediaChange that can open a clip; any other
            // content becomes a MediaChange that can only close one.
            val params = if (triton != null) {
                TritonMediaChange(triton, key, cachedPositionMap, auto, playlistChanged)
            } else {
                MediaChange(key, cachedPositionMap, auto, playlistChanged)
            }
            handleMediaChange(params)
        }
    }

    /**
     * Each event gets its own coroutine, and the mutex inside handleSessionEvent makes the updates
     * run one at a time.
     */
    override fun onPlaybackEvent(
        type: TrackConsumptionEvent.EventType,
        position: Long,
        duration: Long,
        audioContent: AudioContent
    ) {
        launch {
            TrackEventJob(
                audioContent,
                this@TritonOsManager,
                type,
                position,
                duration
            ).run()
        }
    }

    // Closes the running clip with a stop event when needed, then opens a new one if requested.
    private suspend fun handleMediaChange(params: SessionUpdate) {
        mutex.withLock {
            // A plain MediaChange has nothing to close when there is no session or no last event,
            // so it is dropped.
            if (!::session.isInitialized && params is MediaChange ||
                ::session.isInitialized && session.lastEvent == null && params is MediaChange
            ) {
                return@withLock
            }
            if (::session.isInitialized) {
                // Example: the last event was a Start for clip A. A change to clip B sends a Stop
                // for A; a change back to A sends none, and A keeps running in the same session.
                val sendStop = when (params) {
                    is MediaChange -> session.lastEvent?.eventType == TrackConsumptionEvent.EventType.Start
                    is TritonMediaChange -> {
                        if (session.lastEvent?.eventType == TrackConsumptionEvent.EventType.Start) {
                            session.lastEvent?.clipId != params.triton.clipId
                        } else {
                            false
                        }
                    }
                    else -> throw IllegalArgumentException()
                }
                if (sendStop) {
                    handleStop(params)
                }
            }
            checkSession(params)
            // A repeated start for the same clip stays in the current session and takes its next
            // sequence number.
            if (params is TritonMediaChange && params.playWhenReady) {
                startNewSession(params)
            }
        }
    }

    private suspend fun handleSessionEvent(update: SessionEventUpdate) {
        mutex.withLock {
            // A Stop with nothing started is dropped, whereas any other event type is recorded and
            // may open a new session.
            if ((!::session.isInitialized || session.lastEvent == null) &&
                update.type == TrackConsumptionEvent.EventType.Stop
            ) {
                return@withLock
            }
            checkSession(update)
            handleEventStart(update)
        }
    }

    private suspend fun handleEventStart(update: SessionEventUpdate) {
        val position = update.position
        val duration = update.duration
        val clipId = update.triton.clipId
        val organizationId = update.triton.organizationId
        val s = session
        // This stores the reported duration, not the position; handleStop later uses it as the
        // stop position on an automatic transition.
        s.position = duration

        val event = TrackConsumptionEvent(
            organizationId = organizationId,
            clipId = clipId,
            sessionId = s.sessionId,
            eventType = update.type,
            playbackPosition = position,
            seq = s.seqCounter.getAndIncrement(),
            lastUpdate = org.joda.time.DateTime.now(org.joda.time.DateTimeZone.UTC).millis
        )
        // Setting this after checkSession gives the next checkSession a clip id to compare
        // against, so the session is not replaced again.
        session.lastEvent = event
        tritonRepo.saveEvent(event)
    }

    private suspend fun startNewSession(update: TritonMediaChange) {
        val clipId = update.triton.clipId
        val organizationId = update.triton.organizationId
        val s = session

        val event = TrackConsumptionEvent(
            organizationId = organizationId,
            clipId = clipId,
            sessionId = s.sessionId,
            eventType = TrackConsumptionEvent.EventType.Start,
            playbackPosition = 0,
            seq = s.seqCounter.getAndIncrement(),
            lastUpdate = org.joda.time.DateTime.now(org.joda.time.DateTimeZone.UTC).millis
        )
        session.lastEvent = event
        tritonRepo.saveEvent(event)
    }

    private suspend fun handleStop(params: SessionUpdate) {
        val s = session
        val lastEvent = s.lastEvent
        val stopEvent = if (lastEvent != null) {

            val position = when (params) {
                is MediaChange -> params.cachedPositionMap.getOrDefault(params.key, 0L)
                is TritonMediaChange -> {
                    if (params.transitionAuto)
                        // Example: a stored duration of 180000 gives a stop at 180000, while a
                        // negative value such as -1 becomes 0.
                        s.position.takeIf { it >= 0 } ?: 0L
                    else
                        params.cachedPositionMap.getOrDefault(params.key, 0L)
                }
                else -> null
            }

            position?.let { stopPosition ->
                TrackConsumptionEvent(
                    organizationId = lastEvent.organizationId,
                    clipId = lastEvent.clipId,
                    sessionId = s.sessionId,
                    playbackPosition = stopPosition,
                    eventType = TrackConsumptionEvent.EventType.Stop,
                    seq = s.seqCounter.getAndIncrement(),
                    lastUpdate = org.joda.time.DateTime.now(org.joda.time.DateTimeZone.UTC).millis
                ).also {
                    // After a Triton change, the Stop stays as the last event so checkSession can
                    // compare its clip id. A plain change clears it, so the next update starts a
                    // fresh session.
                    session.lastEvent = if (params is TritonMediaChange) {
                        it
                    } else {
                        null
                    }
                }
            }
        } else null

        // The stop is null when there was no last event or the update is of another type; the
        // error is logged and nothing is saved.
        if (stopEvent == null) {
            errorCallback?.invoke(
                "Stop event was null, please check why!"
            )
        }
        tritonRepo.saveEvent(
            stopEvent ?: return
        )
    }

    private suspend fun checkSession(params: SessionUpdate): Boolean {
        logDebug("checkSession params: " + params)
        // Reading the lateinit session before its first assignment throws, so that case is treated
        // the same as having no last clip.
        val sessionId = try {
            logDebug("checkSession lastEvent: " + session.lastEvent)
            session.lastEvent?.clipId
        } catch (err: UninitializedPropertyAccessException) {
            null
        }
        // A MediaChange always forces a new session. So does a missing last clip, as does a Triton
        // change or event whose clip differs from the last one. The return value tells whether the
        // session was replaced.
        val sessionIsChanged = when {
            params is MediaChange -> {
                logDebug("checkSession, sessionIsChanged true: #0")
                true
            }
            (
                (
                    sessionId == null ||
                        !::session.isInitialized
                    )
                ) -> {
                logDebug("checkSession, sessionIsChanged true: #1")
                true
            }
            params is TritonMediaChange && sessionId != params.triton.clipId -> {
                logDebug("checkSession, sessionIsChanged true: #2")
                true
            }
            params is SessionEventUpdate && sessionId != params.triton.clipId -> {
                logDebug("checkSession, sessionIsChanged true: #2")
                true
            }
            else -> false
        }
        return if (!sessionIsChanged) {
            false
        } else {
            // Pending events are sent before the old session is dropped.
            flushPendingEvents()
            // The counter starts at 1 and events use getAndIncrement, so a new session numbers its
            // events 1, 2, 3.
            val counter = AtomicInteger(1)
            val newSessionId = UUID.randomUUID().toString()
            session = PlaybackSession(
                newSessionId,
                counter
            )
            true
        }
    }

    private suspend fun flushPendingEvents() {
        // Asks the repository for the events it treats as pending at the current UTC time in
        // milliseconds.
        val events = tritonRepo.getPendingEvents(
            org.joda.time.DateTime.now(org.joda.time.DateTimeZone.UTC).millis
        )
        if (events.isEmpty()) {
            return
        }
        // With no separator given, joinToString joins the events with ", ".
        val logEvents = events.joinToString(
            transform = { it.toString() }
        )
        logDebug(logEvents)
        tritonRepo.sendEvents(
            *events.toTypedArray()
        )
        // The logger runs in its own coroutine on the manager's job, so a slow logger does not
        // hold up the caller, which may be holding the mutex.
        CoroutineScope(coroutineContext).launch {
            eventCallback?.invoke(logEvents)
        }
    }

    /**
     * Writes to standard output with a fixed tag.
     */
    private fun logDebug(message: String) {
        val taggedMessage = "TRITON-TEST: " + message
        println(taggedMessage)
    }

    private inner class TrackEventJob(
        private val label: AudioContent,
        private val owner: TritonOsManager,
        private val type: TrackConsumptionEvent.EventType,
        private val position: Long,
        private val duration: Long
    ) {

        suspend fun run() {
            // Non-Audio content is ignored entirely, without even being logged.
            if (label !is Audio)
                return

            owner.eventCallback?.invoke(
                """Received:
                         id: ${label.id}
                         type: $type
                         position = $position
                         currentMediaDuration = $duration
                         audioContent = ${label.displayName()}
                        """.trimIndent()
            )

            // Audio without Triton data is logged above but produces no event.
            val triton = label.triton ?: return
            val changeParams = SessionEventUpdate(
                triton,
                position,
                duration,
                type,
                label.id.toString()
            )
            owner.handleSessionEvent(changeParams)
        }
    }
}

// The manager names the event's fields as the Triton consumption API does (eventType,
// playbackPosition, seq, lastUpdate); tracking2.TrackConsumptionEvent stores them as type,
// position, seqNumber and timestamp.
private fun TrackConsumptionEvent(
    organizationId: String,
    clipId: String,
    sessionId: String,
    eventType: TrackConsumptionEvent.EventType,
    playbackPosition: Long,
    seq: Int,
    lastUpdate: Long,
) = tracking2.TrackConsumptionEvent(organizationId, clipId, sessionId, eventType, playbackPosition, seq, lastUpdate)

/**
 * Used where the manager tests the last event's type, for example to decide whether a Stop must be
 * sent.
 */
private val TrackConsumptionEvent.eventType: TrackConsumptionEvent.EventType
    get() = type
