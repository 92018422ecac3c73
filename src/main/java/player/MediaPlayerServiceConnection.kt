package player

import android.content.ComponentName
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import app.usecase.account.UserAuthHolder
import app.analytics2.AnalyticsEvents
import androidx.core.os.bundleOf
import androidx.media3.session.MediaController
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionToken
import app.di2.BaseApplication
import cache.BoundedCache
import app.navigation.ContentType
import app.navigation.PageCode
import app.navigation.SleepTimerOption
import com.google.common.util.concurrent.ListenableFuture
import app.playback.contract.PlayerServiceHost
import app.crashreport2.CrashReportUCFactory
import app.dvr.DvrHelper
import app.content.PlayingAudio
import app.media.AudioMetadata
import playback.PlaybackStateSaver
import playback.PlayerPositionState
import playback.PlayingAudioFlowLambda
import playback.PlaybackStateFlowLambda
import app.tracking2.PlayerAction
import app.tracking2.PlayerActionParams
import app.tracking2.PlayerState
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import tracking.MediaEventTracker
import app.usecase.CurrentOnAirSongUseCase
import app.audio2.RelatedAudiosLoader
import usecases.PremiumObserverUseCase
import app.settings.FlagStore
import app.media.source.GenericMediaSource
import state.PlaybackState
import listener.ResultListener
import app.playback2.PlaybackSessionCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.guava.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import androidx.media3.common.MediaItem
import app.media.CatalogItem
import app.media.source.observeOnAirRadioMetadata
import it.android.gedi.onepodcast.domain.model.content.OnAirRadio
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import org.joda.time.DateTime

class MediaPlayerServiceConnection internal constructor(
    internal val context: BaseApplication,
    internal val genericMediaSource: GenericMediaSource,
    private val resumeContentManager: PlaybackStateSaver,
    private val dvrHelper: DvrHelper,
    private val froomleManager: AnalyticsEvents,
    private val consentUC: PlayerServiceHost,
    private val currentOnAirSongUC: CurrentOnAirSongUseCase,
    val tritonOsManagerUC: PlaybackSessionCallback,
    private val appRepository: FlagStore,
    val trackPlayerAction: ResultListener,
    internal val trackMediaEvents: MediaEventTracker,
    private val reportNonFatalErrorUC: CrashReportUCFactory,
    private val getCurrentUserUC: UserAuthHolder,
    private val getContentToPlayUC: RelatedAudiosLoader,
    private val premiumObserverUC: PremiumObserverUseCase,
) : CoroutineScope {
    /**
     * With a SupervisorJob, one failing child coroutine does not cancel the others in this scope.
     */
    private val job = Dispatchers.IO + SupervisorJob()
    override val coroutineContext: CoroutineContext get() = job

    var controller: MediaController? = null
        private set

    var controllerFuture: ListenableFuture<MediaController>? = null
        private set

    private var pendingJob: Job? = null

    // Set by the session service while the on-air radio plays; seeks are then DVR positions.
    var isLiveStream: Boolean = false
    private var isQueued: Boolean = false

    private var pendingGoLive: Boolean = false
    private var isSeekingPending: Boolean = false
    private var isSleepTimerActive: Boolean = false
    var sleepTimer: CountDownTimer? = null
    // Set when the end-of-content option is chosen instead of a countdown.
    var stopAtEndOfProgram: Boolean = false

    private var trackedPosition: Long = 0
    var pageCode: PageCode? = null
        private set
    private var liveOffsetMs: Long = 0
    var lastPlayedContent: AudioContent? = null
    var lastPlayedId: String? = null
    // Follows PLAYING, PAUSED and STOPPED, as the Triton tracking job sees them.
    var isPlaying: Boolean = false
    var playerStateValue: PlayerState.Section.Origin? = null
    private var jobHandleStart: Job? = null
    private var jobHandleStop: Job? = null

    val mainHandler: Handler = Handler(Looper.getMainLooper())
    private val isStarted = AtomicBoolean(false)

    var repeatMode: PlayerState.RepeatMode = PlayerState.RepeatMode.FALSE
    var sessionFlag: PlayerState.Ref = PlayerState.Ref.NO_REF

    private val mutex = Mutex()

    // Live window of the current stream, used for DVR position offsets
    val liveWindow = androidx.media3.common.Timeline.Window()

    var lastUpdateTime: org.joda.time.DateTime = org.joda.time.DateTime()

    private val listenedPositions = BoundedCache<String, Long>().apply { maxSize = 5 }

    private val playbackStateFlow = MutableStateFlow<PlaybackState?>(null)

    val playbackStateHolder: StateFlow<PlaybackState?> = playbackStateFlow.asStateFlow()

    // The same state for the callers that also set it (the catalog loader marks LOADING).
    val playbackState: MutableStateFlow<PlaybackState?> get() = playbackStateFlow

    /** The current item as the session service describes it on every transition. */
    val metadataState = MutableStateFlow<AudioMetadata?>(null)

    /** Position and duration of the current item, refreshed every 500 ms while playing. */
    val positionState = MutableStateFlow(PlayerPositionState())

    /** Item, position and state together, the way the DVR helper follows the live radio. */
    val playingAudio: Flow<PlayingAudio?> =
        combine(metadataState, positionState, playbackStateFlow.filterNotNull(), PlayingAudioFlowLambda())

    // Time elapsed on the running sleep timer, in ms; 0 once it has fired.
    val remainingMs = androidx.lifecycle.MutableLiveData<Long>()

    private val progressFlow = MutableStateFlow(PlaybackProgress(0))

    val progress: StateFlow<PlaybackProgress> = progressFlow.asStateFlow()

    private val currentContentFlow = MutableStateFlow<AudioContent?>(null)

    val currentMedia: Flow<AudioContent> = currentContentFlow.asStateFlow().filterNotNull()

    // Written by the session service on each transition; currentMedia follows it.
    var currentContent: AudioContent?
        get() = currentContentFlow.value
        set(value) {
            currentContentFlow.value = value
        }

    val playerInfoFlow = MutableStateFlow(androidx.media3.common.Player.Commands.EMPTY)

    // Whether the player can skip to a next item, as the session service reports it.
    val hasNext = MutableStateFlow(false)

    // The media id of the item the service is on, and whether an IMA pre-roll plays before it.
    var currentMediaId: String? = null
    val isAdPlaying = AtomicBoolean(false)
    var skipNextAdRequest: Boolean = false

    // The service extends its queue one batch at a time.
    val queueSemaphore = kotlinx.coroutines.sync.Semaphore(1)

    // Held from an ad's content pause to its resume, so a second pause request is skipped.
    val adSemaphore = kotlinx.coroutines.sync.Semaphore(1)

    // The Play event of an item that has not really started yet.
    var pendingPlayEvent: PlayerState.Event? = null

    val isLoading = MutableStateFlow(false)

    /**
     * Emits only once both content and state are non-null. Equality ignores progress, so progress
     * ticks alone never re-emit; a new triple goes out only when content or state changes,
     * carrying the progress at that moment.
     */
    private val dvrStateFlow: Flow<Triple<AudioContent, PlaybackProgress, PlaybackState>> =
        combine(currentContentFlow, progressFlow, playbackStateFlow) { content, progress, state ->
            if (content != null && state != null) Triple(content, progress, state) else null
        }.distinctUntilChanged { old, new ->
            old?.first == new?.first && old?.third == new?.third
        }.filterNotNull()

    val sleepTimerState = MutableStateFlow(SleepTimerOption.DISABLED)

    val positionLiveData = androidx.lifecycle.MutableLiveData<Long>()

    /**
     * Failures are logged and swallowed; controller then stays null and later controller calls
     * return early or do nothing.
     */
    private suspend fun connectToService() {
        try {
            val sessionToken = SessionToken(context, ComponentName(context, "it.android.gedi.onepodcast.media.service.OneMediaSessionService"))
            val future = MediaController.Builder(context, sessionToken).buildAsync()
            controllerFuture = future
            controller = future.await()
        } catch (e: Exception) {
            val logger = timber.log.Timber.Forest
            logger.tag("MediaPlayerServiceConnection")
            logger.e(e)
        }
    }

    private fun prepareCatalogAndPlay(audioId: String, listened: Long, playWhenReady: Boolean) {
        val controller = controller ?: return
        val command = SessionCommand(
            "ACTION_PREPARE_CATALOG_AND_PLAY",
            bundleOf(
                "AUDIO_ID_TO_PLAY" to audioId,
                "METADATA_KEY_LISTENED" to listened,
                "PLAY_WHEN_READY" to playWhenReady,
            ),
        )
        controller.sendCustomCommand(command, Bundle.EMPTY)
    }

    fun rewindDvr() {
        trackPlayerAction.track(PlayerActionParams(PlayerAction.DVR_REWIND))
        if (isLiveStream) {
            seekTo(0L)
        }
    }

    fun stop() {
        sleepTimer?.cancel()
        isSleepTimerActive = false
        sleepTimerState.value = SleepTimerOption.DISABLED
    }

    fun reset() {
        currentContentFlow.value = null
        playbackStateFlow.value = null
        progressFlow.value = PlaybackProgress(0)
        listenedPositions.clear()
        // Mutex.unlock throws when the mutex is not locked, hence the check.
        if (mutex.isLocked) {
            mutex.unlock()
        }
        controller?.release()
        controller = null
        genericMediaSource.isReady = false
        controller = null
        lastPlayedContent = null
        isStarted.set(false)
        isLiveStream = false
        isQueued = false
        pendingGoLive = false
        isSeekingPending = false
        playbackStateFlow.value = null
        liveOffsetMs = 0L
        lastPlayedContent = null
        isSleepTimerActive = false
        sleepTimer = null
        jobHandleStart?.cancel()
        jobHandleStop?.cancel()
        jobHandleStart = null
        jobHandleStop = null
        stop()
    }

    fun goToLiveProgram() {
        if (isLiveStream) {
            controller?.seekTo(androidx.media3.common.util.Util.usToMs(liveWindow.defaultPositionUs))
            launch {
                dvrHelper.forceRefreshOnAirRadio()
            }
        }
    }

    fun init() {
        genericMediaSource.initialize()
        launch {
            dvrHelper.forceRefreshOnAirRadio()
        }
        // Clears any previous session state and cancels the stored jobs before new collectors and
        // the connection start.
        reset()
        dvrHelper.setupWithFlows(playingAudio)
        // Triton start/stop events, and the resume save on stop, follow the playback state.
        launch(block = PlaybackStateFlowLambda(this))
        jobHandleStart = CoroutineScope(Dispatchers.IO).launch {
            connectToService()
        }
        jobHandleStop = CoroutineScope(Dispatchers.Default).launch {
            currentMedia.collect { lastPlayedContent = it }
        }
        CoroutineScope(Dispatchers.IO).launch {
            sleepTimerState.collect { isSleepTimerActive = it != SleepTimerOption.DISABLED }
        }
    }

    fun saveResumeContent(content: AudioContent?, position: Long?, duration: Long?) {
        // Listened position priority: a positive position, then the cached entry for
        // idMaybeWithBrand, then content.listened. A null or zero position falls through.
        val listened: Long? = if (position != null && position > 0L) {
            position
        } else {
            content?.idMaybeWithBrand?.let { listenedPositions[it] } ?: content?.listened
        }
        // Saves only when content is non-null and isStarted is false; every other case falls to
        // the log below.
        if (content != null && !isStarted.get()) {
            val currentPosition = position ?: 0L
            // Radio types skip the duration check. Other content must be Audio and not past its
            // duration, or the method returns without saving or logging.
            if (content.type != ContentType.ON_AIR_RADIO && content.type != ContentType.WEB_RADIO) {
                val audio = content as? Audio
                if (audio == null || currentPosition > (duration ?: (audio.duration * 1000L))) {
                    return
                }
            }
            // Milliseconds to whole seconds, e.g. 125400 becomes 125.
            val listenedSeconds = listened?.div(1000L)
            val audio = content as? Audio
            // Content counts as ended within the last 20 seconds
            val isEnded = audio != null && (position ?: 0L) > (duration ?: (audio.duration * 1000L)) - 20000L
            resumeContentManager.saveResumeContent(content, listenedSeconds, isEnded)
            return
        }
        val logger = timber.log.Timber.Forest
        logger.tag("MediaPlayerServiceConnection")
        logger.e("saveResumeContent: audioContentToSave was null or ad is playing")
    }

    fun seekForward() {
        val controller = controller ?: return
        trackPlayerAction.track(PlayerActionParams(PlayerAction.FIFTEEN_FORTH))
        if (isLiveStream) {
            // Clamped to the live edge. If the edge is 100000 and the current position is 95000,
            // the seek lands on 100000 rather than 110000.
            val position = controller.currentPosition + 15000L
            val liveEdge = androidx.media3.common.util.Util.usToMs(liveWindow.defaultPositionUs)
            controller.seekTo(if (position > liveEdge) liveEdge else position)
            return
        }
        controller.seekTo(controller.currentPosition + 15000L)
    }

    fun seekBackward() {
        val controller = controller ?: return
        trackPlayerAction.track(PlayerActionParams(PlayerAction.FIFTEEN_BACK))
        if (isLiveStream) {
            // Same lower bound that seekTo(0L) targets on a live stream, so rewinding never goes
            // before the window start.
            val minPosition = liveOffsetMs - androidx.media3.common.util.Util.usToMs(liveWindow.positionInFirstPeriodUs)
            val position = controller.currentPosition - 15000L
            controller.seekTo(if (position >= minPosition) position else minPosition)
            return
        }
        val position = controller.currentPosition - 15000L
        // Clamped at 0 so a seek never goes negative.
        controller.seekTo(if (position < 0L) 0L else position)
    }

    fun seekTo(position: Long) {
        if (isLiveStream) {
            // DVR positions are relative to the start of the live window
            val target = position + liveOffsetMs - androidx.media3.common.util.Util.usToMs(liveWindow.positionInFirstPeriodUs)
            controller?.seekTo(target)
        } else {
            controller?.seekTo(position)
        }
    }

    suspend fun playContent(
        list: List<AudioContent>,
        content: AudioContent?,
        pageCode: PageCode,
        playWhenReady: Boolean = true,
        repeatMode: PlayerState.RepeatMode = PlayerState.RepeatMode.FALSE,
    ) {
        // MediaController calls are made from the main thread here.
        withContext(Dispatchers.Main) {
            this@MediaPlayerServiceConnection.repeatMode = repeatMode
            this@MediaPlayerServiceConnection.pageCode = pageCode
            pageFlow.value = PageState(pageCode, playerStateValue)
            // Connects lazily; if connecting fails, prepareCatalogAndPlay returns without sending
            // anything.
            if (controller == null) {
                jobHandleStart?.join()
            }
            if (controller == null) {
                connectToService()
            }
            // The service plays the id from the shared media source, so the list becomes its catalog first.
            genericMediaSource.setCatalog(list, pageCode)
            // repeatMode and pageCode are already stored even when nothing is played.
            val audioId = content?.idMaybeWithBrand ?: return@withContext
            prepareCatalogAndPlay(audioId, content.listened, playWhenReady)
        }
    }

    fun onPlaybackStateChanged(value: PlaybackState) {
        playbackStateFlow.value = value
        if (value == PlaybackState.PLAYING) {
            // Clears every pending post on mainHandler so only the latest 500 ms position capture
            // runs.
            mainHandler.removeCallbacksAndMessages(null)
            mainHandler.postDelayed({ trackedPosition = controller?.currentPosition ?: 0L }, 500L)
            mainHandler.post(positionPoller)
            CoroutineScope(coroutineContext).launch(Dispatchers.IO) {
                lastUpdateTime = org.joda.time.DateTime()
            }
            return
        }
        // On live streams, non-playing states leave a pending position capture in place.
        if (!isLiveStream) {
            mainHandler.removeCallbacksAndMessages(null)
        }
    }

    // Publishes the position every 500 ms from PLAYING until the callbacks above are removed.
    private val positionPoller: Runnable = object : Runnable {
        override fun run() {
            publishPosition()
            mainHandler.postDelayed(this, 500L)
        }
    }

    private fun publishPosition() {
        val controller = controller ?: return
        val position = controller.currentPosition
        if (isLiveStream) {
            val liveEdge = androidx.media3.common.util.Util.usToMs(liveWindow.defaultPositionUs)
            // Within 20 seconds of the live edge the stream counts as live.
            positionState.value = PlayerPositionState(liveEdge, position, liveEdge - position < 20000L)
        } else {
            // An unknown duration (C.TIME_UNSET) is published as 0.
            positionState.value = PlayerPositionState(controller.duration.coerceAtLeast(0L), position, false)
        }
        progressFlow.value = PlaybackProgress(position)
        // Remembered so saveResumeContent can fall back to it once the controller is gone.
        currentContent?.idMaybeWithBrand?.let { listenedPositions[it] = position }
    }

    fun setSleepTimer(duration: Int) {
        val controller = controller ?: return
        val command = SessionCommand(
            "onepodcast.media.action.SET_SLEEP_TIMER",
            bundleOf("ACTION_SET_SLEEP_TIMER_EXTRA_DURATION" to duration),
        )
        controller.sendCustomCommand(command, Bundle.EMPTY)
    }

    fun pauseForSleepTimer() {
        // No-op unless sleepTimerState holds an option other than DISABLED, tracked by the
        // collector started in init.
        if (!isSleepTimerActive) {
            return
        }
        val logger = timber.log.Timber.Forest
        logger.tag("MediaPlayerServiceConnection")
        logger.d("Pausing due to sleep time on media end")
        controller?.pause()
        isSleepTimerActive = false
        sleepTimerState.value = SleepTimerOption.DISABLED
    }

    fun togglePlayPause() {
        when (playbackStateHolder.value) {
            PlaybackState.PLAYING -> {
                // Pausing cancels a requested jump to live.
                pendingGoLive = false
                controller?.pause()
            }
            PlaybackState.PAUSED -> {
                val controller = controller
                var content: AudioContent? = null
                if (controller != null) {
                    content = genericMediaSource.getByIndexOrNull(controller.currentMediaItemIndex)?.audioContent
                }
                // A pending go-live applies only to ON_AIR_RADIO and is consumed once used.
                if (pendingGoLive && content != null && content.type == ContentType.ON_AIR_RADIO) {
                    goToLiveProgram()
                    pendingGoLive = false
                }
                // WEB_RADIO resumes at the default position instead of where it was paused.
                if (content != null && content.type == ContentType.WEB_RADIO) {
                    this.controller?.seekToDefaultPosition()
                }
                this.controller?.play()
            }
            PlaybackState.STOPPED -> {
                // From STOPPED, play resumes only if isStarted is set.
                if (isStarted.get()) {
                    controller?.play()
                }
            }
            else -> Unit
        }
    }

    // ---- What the session service and its callback ask of the connection ----

    /** Listened positions by item id, handed to Triton with every start. */
    val tritonParams: Map<String, Long> get() = listenedPositions.toMap()

    /** The page and section the playing queue was opened from, as the content-start event sends them. */
    data class PageState(val page: PageCode?, val section: PlayerState.Section.Origin?)

    val pageFlow = MutableStateFlow(PageState(null, null))

    // When the live radio's item is due for a refresh (set to 10 minutes after each transition).
    var radioRefreshTime: Long = 0L

    // When the on-air radio last started playing.
    var startedAt: DateTime? = null

    // Follows the on-air radio's metadata while it plays; one at a time.
    var onAirJob: Job? = null

    /**
     * Reports the pending Play event once the new content has really started: the service stores
     * the event just after this call, and it goes out after 800 ms only if the item is still the same.
     */
    fun trackContentStart(content: AudioContent?, page: PageCode?, section: PlayerState.Section.Origin?) {
        if (content == null) return
        timber.log.Timber.tag("MediaPlayerServiceConnection").d("trackContentStart ${content.id} from ${page?.pageCode} $section")
        launch { playback.TrackPlayCoroutine(this@MediaPlayerServiceConnection).run() }
    }

    /** Keeps the on-air radio's song and programme in the media source while it plays. */
    suspend fun observeOnAir() {
        val radio = currentContent as? OnAirRadio ?: return
        genericMediaSource.observeOnAirRadioMetadata(radio)
    }

    /**
     * Called at every item end: the end-of-content sleep timer pauses playback here, at once, as a
     * post on mainHandler would be cleared by the next playback state change.
     */
    fun startFlow() {
        if (stopAtEndOfProgram) {
            stopAtEndOfProgram = false
            pauseForSleepTimer()
        }
    }

    /**
     * Extends a queue that has no related content of its own: what follows the last queued item
     * (autoplay order) is appended to the media source. Returns the whole queue.
     */
    suspend fun loadNextMediaItems(): ArrayList<MediaItem> {
        val last = genericMediaSource.items.lastOrNull() ?: return genericMediaSource.mediaItems
        val (next, current) = getContentToPlayUC.loadRelatedAudios(last.audioContent, autoPlay = true)
        appendToSource(listOfNotNull(current as? AudioContent) + next.filterIsInstance<AudioContent>())
        return genericMediaSource.mediaItems
    }

    /**
     * Loads the next page (15 items each) of the content related to the first queued item and
     * appends what is not queued yet. Returns the whole queue.
     */
    suspend fun loadRelatedMediaItems(first: CatalogItem, loadedPages: Float): ArrayList<MediaItem> {
        val page = loadedPages.toInt() + 1
        val (related, _) = getContentToPlayUC.loadRelatedAudios(first.audioContent, page = page)
        appendToSource(related.filterIsInstance<AudioContent>())
        return genericMediaSource.mediaItems
    }

    private suspend fun appendToSource(contents: List<AudioContent>) {
        val queued = genericMediaSource.items.map { it.audioContent.id }.toSet()
        val fresh = contents.filter { it.id !in queued }.distinctBy { it.id }
        if (fresh.isNotEmpty()) genericMediaSource.updateCatalog(fresh)
    }

    /** The item a controller asked for becomes the connection's current one. */
    fun loadItem(item: CatalogItem) {
        currentContent = item.audioContent
        currentMediaId = item.mediaItem.mediaId
        metadataState.value = AudioMetadata.fromMediaItem(context, item.mediaItem)
    }

    /** A whole playlist was asked for: its head becomes the current item. */
    fun loadItems(items: List<MediaItem>) {
        val head = items.firstOrNull() ?: return
        genericMediaSource.getById(head.mediaId)?.let { loadItem(it) }
    }

    // The on-air radios the car's browse tree starts from; null until first loaded.
    var catalog: List<OnAirRadio>? = null
        private set

    fun loadCatalog() {
        launch {
            dvrHelper.init()
            catalog = dvrHelper.observeState().first()
        }
    }
}
