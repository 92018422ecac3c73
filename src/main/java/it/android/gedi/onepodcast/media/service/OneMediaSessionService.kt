/*
 * Runs the app's audio playback as a media library service: one ExoPlayer is wrapped in a
 * MediaLibrarySession, and a notifier shows it while playing. startPlayback and loadMediaItems
 * turn media items into sources through MediaSourceRegistry and record them in currentPlaylist,
 * which the ad service saves and restores around a pre-roll. PlayerEventListener reacts to player
 * callbacks: it copies the current content, metadata and playback state into the shared
 * MediaPlayerServiceConnection, sends analytics events, requests pre-roll ads and appends more
 * items near the end of the queue. onCreate must build the player first, then the callback, the
 * session, the notifier and the ad service, because each of these takes the one before it.
 */
package it.android.gedi.onepodcast.media.service

import app.ads.ImaService
import tracking.MediaEventTracker as TrackMediaEvents
import app.analytics2.AnalyticsEvents as AnalyticsUC
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.IBinder
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.os.bundleOf
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ConcatenatingMediaSource
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import androidx.media3.session.MediaSession
import auto.AaLoadChildrenManager
import autoplay.AutoPlayUC
import player.MediaPlayerServiceConnection
import playback.MediaSourceSavedState
import session.OneMediaSessionCallback
import app.playback.contract.PlayerServiceHost
import app.crashreport2.CrashReportUCFactory as ReportNonFatalErrorUC
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import app.dvr.DvrHelper
import media.getAudioType
import media.getBrandMediaId
import app.favorites.IsFavoriteUC
import app.favorites.SetFavoriteUC
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.AudioContent as Content
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mediaevent.MediaEventUC
import app.navigation.PlaybackMilestone as AudioMilestone
import app.navigation.ProgressMilestone as AudioQuartile
import app.navigation.ContentType as AudioType
import org.joda.time.DateTime
import app.media.AudioMetadata
import app.media.MediaServiceHolder
import app.media.MediaSessionNotifier
import app.audio2.RelatedAudiosLoader
import session.PackageValidator
import app.tracking2.PlayerState
import state.PlaybackState
import app.usecase.account.UserAuthHolder as SessionSettingsUC
import app.media.source.MediaSourceRegistry
import timber.log.Timber
import app.tracking2.PlayerState as Fba
import app.tracking2.PlayerState.Ref as RepeatMode
import app.favorites.listener.FavoritesListener as TrackingUC
import triton.TritonOsManagerUC
import domain.brands.BrandFetcher

/**
 * Hilt injects every lateinit field before onCreate's body runs, and the player and session exist
 * only between onCreate and onDestroy.
 */
@AndroidEntryPoint
@SuppressLint("RestrictedApi")
class OneMediaSessionService : playback.BaseMediaSessionService(), CoroutineScope {

    companion object {
        val TAG: String = OneMediaSessionService::class.java.name
    }

    // The Triton session manager reports its info and error messages through these.
    fun interface InfoLogger { operator fun invoke(message: String) }
    fun interface ErrorLogger { operator fun invoke(message: String) }

    /**
     * The same factory is passed to every createMediaSources call and to ImaService, so content
     * and ads are read through one cache setup.
     */
    @Inject
    lateinit var cacheDataSource: CacheDataSource.Factory

    /**
     * Builds media sources from items and maps a mediaId or queue index back to its registry
     * entry; the listener's content lookups go through it, and it is released in onDestroy.
     */
    @Inject
    lateinit var mediaSource: MediaSourceRegistry

    @Inject
    lateinit var autoPlayUC: AutoPlayUC

    @Inject
    lateinit var mediaEventUC: MediaEventUC

    /**
     * Dagger's Lazy defers building the manager until get() is first called.
     */
    @Inject
    lateinit var aaLoadChildrenManager: Lazy<AaLoadChildrenManager>

    /**
     * Despite its name, its isBound() result is one of the two conditions that must hold before a
     * pre-roll is requested.
     */
    @Inject
    lateinit var consentUC: PlayerServiceHost

    @Inject
    lateinit var trackingUC: TrackingUC

    @Inject
    lateinit var dvrHelper: DvrHelper

    /**
     * Shared playback state between the service and its clients: the ad-playing flag, the queue
     * semaphore, current content and metadata, tracking flags and the pending play event are all
     * read and written here.
     */
    @Inject
    lateinit var mpsc: MediaPlayerServiceConnection

    @Inject
    lateinit var analyticsUC: AnalyticsUC

    @Inject
    lateinit var sessionSettingsUC: SessionSettingsUC

    @Inject
    lateinit var tritonOsManagerUC: TritonOsManagerUC

    @Inject
    lateinit var isFavoriteUC: IsFavoriteUC

    @Inject
    lateinit var setFavoriteUC: SetFavoriteUC

    @Inject
    lateinit var reportNonFatalErrorUC: ReportNonFatalErrorUC

    /**
     * Receives the Init, PlayerReady and Eof events; Play events are not sent here but left in
     * mpsc.pendingPlayEvent.
     */
    @Inject
    lateinit var trackMediaEvents: TrackMediaEvents

    @Inject
    lateinit var relatedAudiosLoader: RelatedAudiosLoader

    // Builds the IMA ad tag URL for the item about to play.
    @Inject
    lateinit var buildImaRequestUrlUC: BrandFetcher

    /**
     * Plain launch calls on the service run on IO, and each CoroutineScope(coroutineContext) built
     * below shares this one Job as parent.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + Job()

    /**
     * Set in onCreate; onGetSession hands this same instance to every controller.
     */
    lateinit var mediaSession: MediaLibrarySession

    /**
     * Stays null when the app has no launch intent, which is why every use goes through a safe
     * call.
     */
    private var mediaNotificationManager: MediaSessionNotifier? = null

    /**
     * Replaced by startPlayback and loadMediaItems and extended by appendMediaItems; each
     * replacement carries over the previous playbackSpeed, or 1.0 when there was none.
     */
    private var currentPlaylist: MediaSourceSavedState? = null

    // The playlist as the ad service saves it before a pre-roll and restores it after.
    var mediaSourceSavedState: MediaSourceSavedState?
        get() = currentPlaylist
        set(value) {
            currentPlaylist = value
        }

    /**
     * Created at the end of onCreate and released together with its ads manager in onDestroy.
     */
    lateinit var imaService: ImaService

    private val playerListener = PlayerEventListener()

    /**
     * When false, a transition near the end of the queue appends mpsc.loadNextMediaItems() instead
     * of related items; both load paths set it to true.
     */
    private var isQueueInitialized: Boolean = true

    /**
     * Held so onDestroy can cancel the currentMediaItem collector.
     */
    private var collectJob: Job? = null

    /**
     * The content of the last transition that was tracked; Init, Play and the ad request fire only
     * when the new content's id differs, so moving again to the same content does not repeat them.
     */
    private var lastPlayedContent: Content? = null

    /**
     * Mirrors the player's isPlaying through onIsPlayingChanged.
     */
    val isPlayingState = MutableStateFlow(false)

    var pendingMediaItems: List<MediaItem> = emptyList()

    /**
     * Built in onCreate and handed to the session callback.
     */
    private lateinit var packageValidator: PackageValidator

    lateinit var exoPlayer: ExoPlayer

    private lateinit var sessionCallback: OneMediaSessionCallback

    /**
     * In milliseconds; set by startPlayback, reset to 0 on auto and seek transitions, and read by
     * the playlist-changed branch to choose RESUME and as the Init position.
     */
    var resumePositionMs: Long = 0L
        private set

    // The latest search from a browsing controller (the car), returned whatever query asks for it.
    var searchResults: List<MediaItem> = emptyList()

    /**
     * Rebuilds the session's buttons and commands for the item now described (favorite state,
     * radio and DVR actions) for every controller.
     */
    suspend fun handlePlaybackMetadata(mediaId: String?, audioType: AudioType?) {
        updateCustomLayout(mediaId, audioType)
    }

    /**
     * Every controller, whatever its package, receives the same session.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession = mediaSession

    override fun onUpdateNotification(session: MediaSession) {
        // Forces the notification to be rebuilt from the player's current state; it does nothing
        // while no notifier exists.
        mediaNotificationManager?.playerNotificationManager?.invalidate()
    }

    override fun onBind(intent: Intent?): IBinder? {
        Timber.tag("OneMediaSessionService").i("onBind $intent")
        return super.onBind(intent)
    }

    override fun onCreate() {
        super.onCreate()
        Timber.tag("OneMediaSessionService").i("OnCreate OneMediaSessionService")

        // Cleared on start because a true value left from before would make startPlayback only
        // store the item and return without playing.
        mpsc.isAdPlaying.set(false)
        packageValidator = PackageValidator(this)

        // Passing true with the attributes lets ExoPlayer manage audio focus, and the noisy flag
        // pauses playback when output becomes noisy, such as when headphones are unplugged.
        exoPlayer = ExoPlayer.Builder(this)
            .setAudioAttributes(AudioAttributes.DEFAULT, true)
            .setHandleAudioBecomingNoisy(true)
            .build()
            .apply {
                addListener(playerListener)
            }
        // Needs the player, so it must be created after it and before the session builder that
        // takes it.
        sessionCallback =
            OneMediaSessionCallback(this@OneMediaSessionService, mpsc, exoPlayer, packageValidator, applicationContext)

        // The launch intent can be null; then the session gets no activity and no notification is
        // created. FLAG_IMMUTABLE is required for pending intents on recent Android versions.
        val activityPendingIntent = packageManager?.getLaunchIntentForPackage(packageName)?.let { launchIntent ->
            PendingIntent.getActivity(
                this,
                0,
                launchIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        Timber.tag("OneMediaSessionService")
            .i("activityPendingIntent is ${if (activityPendingIntent == null) "NULL" else "NOT_NULL"}")

        val sessionBuilder = MediaLibrarySession.Builder(this, exoPlayer, sessionCallback)
        if (activityPendingIntent != null) {
            sessionBuilder.setSessionActivity(activityPendingIntent)
        }
        // These extras ask system and car media UIs to keep the previous and next slots reserved
        // even when those commands are unavailable, so the other buttons do not shift.
        mediaSession = sessionBuilder
            .setSessionExtras(
                bundleOf(
                    "android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS" to true,
                    "android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT" to true
                )
            )
            .build()
        Timber.tag("OneMediaSessionService").i("MediaSession built")

        launch {
            // Publishes the default buttons before any item is known; it runs on IO and
            // updateCustomLayout switches to Main itself.
            updateCustomLayout(null, null)
        }

        // Setup the channel with the notification manager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                Constants.CHANNEL_ID,
                Constants.CHANNEL_NAME,
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                enableVibration(false)
            }

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        if (activityPendingIntent != null) {
            // The notifier works with the compat token, so the session's platform token is
            // converted first.
            val token = MediaSessionCompat.Token.fromToken(mediaSession.platformToken)
            mediaNotificationManager = MediaSessionNotifier(
                this@OneMediaSessionService,
                activityPendingIntent,
                token,
                MediaServiceHolder(this@OneMediaSessionService),
                mpsc
            )
        }

        // The listener exposes this service, so the ad service can reach the player, the saved
        // playlist and the connection.
        imaService = ImaService(this, cacheDataSource, ImaEventsListener())

        // For each emitted item, the registry entry is found by id and copied into the connection;
        // this is skipped while an ad plays, so ad items never replace the current content or
        // metadata.
        collectJob = launch(Dispatchers.IO) {
            mediaSource.currentMediaItem.collect { mediaItem ->
                if (mediaItem != null) {
                    val connection = mpsc
                    val data = AudioMetadata.fromMediaItem(this@OneMediaSessionService, mediaItem)
                    val identifiedItem = connection.genericMediaSource.getById(data.id)
                    if (identifiedItem != null && !connection.isAdPlaying.get()) {
                        connection.currentContent = identifiedItem.audioContent
                        connection.metadataState.value = data
                    }
                }
            }
        }

        // Info and error lines from the manager go to their own log tag, matching the two logger
        // interfaces above.
        tritonOsManagerUC.bindSession(
            { Timber.tag("TritonOsManagerUC").i(it) },
            { Timber.tag("TritonOsManagerUC").e(it) }
        )
    }

    /**
     * The listener is removed before the player is released, so teardown raises no callbacks into
     * the registry or connection, which are cleared next; super runs last.
     */
    override fun onDestroy() {
        Timber.tag("OneMediaSessionService").i("onDestroy")
        exoPlayer.removeListener(playerListener)
        exoPlayer.release()
        mediaSource.release()
        dvrHelper.clear()
        collectJob?.cancel()
        mediaSession.release()
        imaService.adsLoader?.release()
        imaService.adsManager?.destroy()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.tag("OneMediaSessionService").i("onStartCommand")
        super.onStartCommand(intent, flags, startId)
        // START_NOT_STICKY means the system will not recreate the service on its own after killing
        // it.
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Swiping the app away from recents stops playback, but the service itself is not stopped
        // here.
        exoPlayer.stop()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Timber.tag("OneMediaSessionService").i("onUnbind $intent")
        return super.onUnbind(intent)
    }

    /**
     * Null content is ignored; otherwise the requested play flag is passed along with the player's
     * own playWhenReady and the connection's parameters, and the completion callback is empty.
     */
    private fun playMediaItem(content: Content?, play: Boolean) {
        if (content == null) return
        tritonOsManagerUC.startPlayback(
            content,
            play,
            exoPlayer.playWhenReady,
            mpsc.tritonParams.toMap()
        ) {}
    }

    /**
     * Acquires the shared queue permit so that two appends cannot both read the same windowCount
     * and add the same items twice. Only the items past the windows already in the timeline are
     * turned into sources: with 10 windows and a 25-item list, the last 15 are appended. The
     * permit is released only if none is left, so it is never released twice.
     * The player is only touched on its own (main) thread; the callers run on IO.
     */
    private suspend fun appendMediaItems(items: ArrayList<MediaItem>) = withContext(Dispatchers.Main) {
        mpsc.queueSemaphore.acquire()
        val newSource = mediaSource.createMediaSources(
            cacheDataSource,
            items.drop(exoPlayer.currentTimeline.windowCount)
        )
        // When a saved playlist exists, its source becomes the old one concatenated with the new
        // one, so a restore after an ad includes the appended items.
        currentPlaylist?.mediaSource?.let { previousSource ->
            val merged = ConcatenatingMediaSource(previousSource, newSource)
            currentPlaylist = currentPlaylist?.copy(mediaSource = merged)
        }
        exoPlayer.addMediaSources(listOf(newSource))
        if (mpsc.queueSemaphore.availablePermits == 0) {
            mpsc.queueSemaphore.release()
        }
    }

    /**
     * Loads only itemToPlay as a single source and records it in currentPlaylist before the ad
     * check, so an item requested during an ad is kept for the ad service while the player is left
     * untouched.
     */
    fun startPlayback(
        mediaItemsList: ArrayList<MediaItem>,
        itemToPlay: MediaItem,
        resumeMs: Long?,
        playWhenReady: Boolean
    ) {
        isQueueInitialized = true
        // indexOfFirst gives -1 when no item in the list shares the mediaId of itemToPlay.
        val startIndex = mediaItemsList.indexOfFirst { item -> item.mediaId == itemToPlay.mediaId }

        val newSource = mediaSource.createMediaSources(cacheDataSource, mediaItem = itemToPlay)
        // A missing extras bundle or key falls back to an empty string before AudioType.fromValue.
        val playedAudioType: AudioType = AudioType.fromValue(
            itemToPlay.mediaMetadata.extras?.getString("onepodcast.media.metadata.AUDIO_TYPE") ?: ""
        )

        currentPlaylist = MediaSourceSavedState(
            newSource,
            itemToPlay.mediaId,
            startIndex,
            playedAudioType,
            0L,
            currentPlaylist?.playbackSpeed ?: 1.0f
        )

        if (mpsc.isAdPlaying.get()) {
            Timber.tag("OneMediaSessionService").i("Media queued, it will be played after ad !!!")
            return
        }

        // resumeMs is multiplied by 1000 to get milliseconds: 90 gives 90000, null gives 0, and a
        // negative value is raised to 0.
        resumePositionMs = ((resumeMs ?: 0L) * 1000).coerceAtLeast(0L)

        // The layout update runs in its own coroutine, so the player is configured without waiting
        // for it.
        CoroutineScope(coroutineContext).launch {
            updateCustomLayout(itemToPlay.getBrandMediaId(), playedAudioType)
        }
        mediaNotificationManager?.updateAudioType(playedAudioType)
        setVolumeForType(playedAudioType)

        // The queue is replaced first, then playWhenReady is set, then prepare starts loading; a
        // nonzero resume position later makes the playlist-changed transition choose RESUME.
        exoPlayer.setMediaSources(listOf(newSource), startIndex, resumePositionMs)
        exoPlayer.playWhenReady = playWhenReady
        exoPlayer.prepare()
    }

    /**
     * An empty queue returns with nothing changed. Otherwise the whole queue becomes one source
     * whose state is stored at index 0 with the first item's type, and the layout and notifier are
     * updated; the source is not handed to the player here.
     */
    suspend fun loadMediaItems(queue: List<MediaItem>) {
        val item = queue.getOrNull(0) ?: return
        isQueueInitialized = true

        val newSource = mediaSource.createMediaSources(cacheDataSource, queue)
        val playedAudioType: AudioType = AudioType.fromValue(
            item.mediaMetadata.extras?.getString("onepodcast.media.metadata.AUDIO_TYPE") ?: ""
        )
        currentPlaylist = MediaSourceSavedState(
            newSource,
            item.mediaId,
            0,
            playedAudioType,
            0L,
            currentPlaylist?.playbackSpeed ?: 1.0f
        )
        updateCustomLayout(item.getBrandMediaId(), playedAudioType)
        mediaNotificationManager?.updateAudioType(playedAudioType)
    }

    /**
     * Switches to Main, the thread the session and player were built on, so callers on IO can use
     * it directly.
     */
    suspend fun updateCustomLayout(brandMediaId: String?, playedAudioType: AudioType?) {
        withContext(Dispatchers.Main) {
            sessionCallback.updateCustomLayout(mediaSession, brandMediaId, playedAudioType)
        }
    }

    /**
     * A type whose ordinal is outside 3..6 leaves the player's volume as it was.
     */
    fun setVolumeForType(playedAudioType: AudioType) {
        // Audio types at ordinals 3 to 6 are always played at full volume
        when (playedAudioType.ordinal) {
            3, 4, 5, 6 -> exoPlayer.volume = 1.0f
        }
    }

    /**
     * Each callback runs on the player's application thread; the transition callback is the only
     * one that changes the queue, tracking and ads.
     */
    inner class PlayerEventListener : Player.Listener {
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            Timber.tag("OneMediaSessionService").i("Player.Listener - onTimelineChanged")
            // getFirstWindowIndex returns a negative index for an empty timeline, so the shared
            // liveWindow is filled only when a window exists.
            val index = timeline.getFirstWindowIndex(false)
            if (index >= 0) {
                timeline.getWindow(index, mpsc.liveWindow)
            }
        }

        override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
            Timber.tag("OneMediaSessionService").i("Player.Listener - onAvailableCommandsChanged")
            // hasNext follows whether seeking to the next item is currently allowed.
            mpsc.playerInfoFlow.value = availableCommands
            mpsc.hasNext.value = availableCommands.contains(Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM)
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            Timber.tag("OneMediaSessionService")
                .i("Player.Listener - onMediaItemTransition: ${mediaItem?.mediaId} | $reason")

            // An automatic transition means the previous item played to its end, so Eof is tracked
            // for the previous content before currentContent is replaced below, with its full
            // duration as the position.
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
                mpsc.sessionFlag = RepeatMode.AUTONEXT
                val previousContent = mpsc.currentContent
                if (previousContent != null) {
                    val params = previousContent.generateFBAVideo(
                        mpsc.repeatMode,
                        (mpsc.currentContent as? Audio)?.duration?.toLong() ?: 0L,
                        mpsc.sessionFlag,
                        mpsc.pageCode?.pageCode
                    )
                    if (params != null) {
                        trackMediaEvents.track(Fba.Event.Eof(params))
                    }
                }
            }

            if (mediaItem != null) {
                val connection = mpsc
                // A content-start event fires when the id differs from the current content or
                // registry.items2 is set; items2 is reset so the forced case fires once.
                connection.currentMediaId = mediaItem.mediaId
                connection.currentMediaId?.let { mediaId ->
                    val isSameContent = connection.currentContent?.id.toString() == mediaId
                    val registry = connection.genericMediaSource
                    if (!isSameContent || registry.items2) {
                        registry.items2 = false
                        val pageState = connection.pageFlow.value
                        connection.trackContentStart(registry.getById(mediaId)?.audioContent, pageState.page, pageState.section)
                    }
                }
                // Becomes null when the registry has no entry for the new id, which also skips
                // both radio branches below.
                connection.currentContent = connection.genericMediaSource.getById(connection.currentMediaId)?.audioContent

                if (connection.currentContent?.type == AudioType.WEB_RADIO ||
                    connection.currentContent?.type == AudioType.ON_AIR_RADIO
                ) {
                    // Both radio types get a refresh time 600 seconds, that is ten minutes, from
                    // now.
                    connection.radioRefreshTime = DateTime.now().plusSeconds(600).millis
                }

                // Only on-air radio runs the observer; the previous job is cancelled first so at
                // most one runs, and any other type cancels it and clears the live flag.
                if (connection.currentContent?.type == AudioType.ON_AIR_RADIO) {
                    connection.isLiveStream = true
                    connection.startedAt = DateTime.now()
                    connection.onAirJob?.cancel()
                    connection.onAirJob = connection.launch {
                        connection.observeOnAir()
                    }
                } else {
                    connection.onAirJob?.cancel()
                    connection.isLiveStream = false
                }

                Timber.tag("MediaPlayerServiceConnection").i("METADATA ID: ${mediaItem.mediaId}")
                connection.metadataState.value = AudioMetadata.fromMediaItem(connection.context, mediaItem)
            }

            val content = mediaSource.getById(mediaItem?.mediaId)?.audioContent
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            Timber.tag("TRITON-TEST-CHANGE").i("transition: playWhenReady ${exoPlayer.playWhenReady}")

            // Each reason sets the session flag the tracking uses and calls playMediaItem; a Play
            // event is stored as pending only when the content changed.
            when (reason) {
                // Even when autoplay is off and the player is paused, playMediaItem is still
                // called with true and PLAYING is reported to the connection.
                Player.MEDIA_ITEM_TRANSITION_REASON_AUTO -> {
                    mpsc.sessionFlag = RepeatMode.AUTONEXT
                    resumePositionMs = 0L
                    val index = exoPlayer.currentMediaItemIndex
                    mediaSource.getByIndexOrNull(index)?.let {
                        Timber.i("reportAutoNextEvent: ${it.audioContent.displayName()}")
                    }

                    mpsc.startFlow()
                    if (!autoPlayUC.appRepository.isAutoPlay) {
                        exoPlayer.pause()
                    }
                    playMediaItem(content, true)

                    if (content?.id != lastPlayedContent?.id && content != null) {
                        val params = content.generateFBAVideo(
                            mpsc.repeatMode,
                            0L,
                            RepeatMode.AUTONEXT,
                            mpsc.pageCode?.pageCode
                        )
                        if (params != null) {
                            mpsc.pendingPlayEvent =
                                Fba.Event.Play(params, audioManager.isStreamMute(AudioManager.STREAM_MUSIC))
                        }
                    }
                    mpsc.onPlaybackStateChanged(PlaybackState.PLAYING)
                }

                // A user seek clears the reference flag and passes false as the play flag to
                // playMediaItem.
                Player.MEDIA_ITEM_TRANSITION_REASON_SEEK -> {
                    mpsc.sessionFlag = RepeatMode.NO_REF
                    resumePositionMs = 0L
                    if (content?.id != lastPlayedContent?.id && content != null) {
                        val params = content.generateFBAVideo(
                            mpsc.repeatMode,
                            0L,
                            RepeatMode.NO_REF,
                            mpsc.pageCode?.pageCode
                        )
                        if (params != null) {
                            mpsc.pendingPlayEvent =
                                Fba.Event.Play(params, audioManager.isStreamMute(AudioManager.STREAM_MUSIC))
                        }
                    }
                    playMediaItem(content, false)
                }

                // Outside an ad, the flag is RESUME when a resume position is set, stays AUTONEXT
                // if it already was, and is otherwise NO_REF. For example, startPlayback with
                // resumeMs 30 sets 30000 ms, giving RESUME, and the Play event then uses the
                // player's current position.
                Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED -> {
                    if (!mpsc.isAdPlaying.get()) {
                        mpsc.sessionFlag = if (resumePositionMs > 0L) {
                            RepeatMode.RESUME
                        } else if (mpsc.sessionFlag == RepeatMode.AUTONEXT) {
                            RepeatMode.AUTONEXT
                        } else {
                            RepeatMode.NO_REF
                        }
                    }
                    if (content?.id != lastPlayedContent?.id && content != null) {
                        val position = if (mpsc.sessionFlag == RepeatMode.RESUME) exoPlayer.currentPosition else 0L
                        val params = content.generateFBAVideo(
                            mpsc.repeatMode,
                            position,
                            mpsc.sessionFlag,
                            mpsc.pageCode?.pageCode
                        )
                        if (params != null) {
                            mpsc.pendingPlayEvent =
                                Fba.Event.Play(params, audioManager.isStreamMute(AudioManager.STREAM_MUSIC))
                        }
                    }
                    playMediaItem(content, true)
                }
            }

            // Init and the ad request happen once per new content and never while an ad plays;
            // lastPlayedContent is updated before the ad request, so it counts as played even when
            // no ad is requested.
            if (!mpsc.isAdPlaying.get() && mediaItem != null) {
                val identifiedItem = mediaSource.getById(mediaItem.mediaId)
                if (identifiedItem != null) {
                    val lastContent = lastPlayedContent
                    if (lastContent == null || identifiedItem.audioContent.id != lastContent.id) {
                        if (content != null) {
                            val params = content.generateFBAVideo(
                                mpsc.repeatMode,
                                resumePositionMs,
                                mpsc.sessionFlag,
                                mpsc.pageCode?.pageCode
                            )
                            if (params != null) {
                                trackMediaEvents.track(Fba.Event.Init(params))
                            }
                        }
                        lastPlayedContent = identifiedItem.audioContent
                        // skipNextAdRequest suppresses exactly one request and is then reset.
                        if (!mpsc.skipNextAdRequest) {
                            Timber.tag("OneMediaSessionService").i("REQUEST AD")
                            // A pre-roll needs both a bound host and usePreRoll on the content;
                            // the request runs on Main.
                            if (consentUC.isBound() && identifiedItem.audioContent.usePreRoll) {
                                Timber.i("Consent given for audio ads")
                                CoroutineScope(this@OneMediaSessionService.coroutineContext).launch(Dispatchers.Main) {
                                    imaService.requestAds(identifiedItem)
                                }
                            } else {
                                Timber.i("Consent denied for audio ads OR usePreRoll disabled")
                            }
                        } else {
                            mpsc.skipNextAdRequest = false
                        }
                    }
                }
            }

            // The buttons follow the new item's brand id and audio type.
            if (mediaItem != null) {
                val itemAudioType = mediaItem.getAudioType()
                CoroutineScope(this@OneMediaSessionService.coroutineContext).launch {
                    updateCustomLayout(mediaItem.getBrandMediaId(), itemAudioType)
                }
            }

            // Every quartile and milestone is marked unreported again, so each can fire once for
            // the new item.
            AudioQuartile.reported = AudioQuartile.values().associateWith { false }.toMutableMap()
            AudioMilestone.reported = AudioMilestone.values().associateWith { false }.toMutableMap()

            val currentIndex = exoPlayer.currentMediaItemIndex
            // The condition holds on the last two items: with 10 windows, index 8 or 9 is greater
            // than 7.
            if (currentIndex > exoPlayer.currentTimeline.windowCount - 3 && !mpsc.isAdPlaying.get()) {
                val scopeContext = this@OneMediaSessionService.coroutineContext
                // An uninitialized queue is extended with the connection's next items, and the
                // callback ends.
                if (!isQueueInitialized) {
                    CoroutineScope(scopeContext).launch {
                        appendMediaItems(mpsc.loadNextMediaItems())
                    }
                    return
                }
                // Related items are loaded only when the first item is an Audio with a series,
                // playlist or program id above 0 or some categories. The page count is windowCount
                // / 15, so 30 windows give 2.0.
                val firstItem = mediaSource.getByIndexOrNull(0)
                if (firstItem != null) {
                    val firstContent = firstItem.audioContent
                    if (firstContent is Audio) {
                        if (firstContent.seriesId > 0L || firstContent.playlistId > 0L ||
                            firstContent.programId > 0L || firstContent.categories.isNotEmpty()
                        ) {
                            val loadedPages = exoPlayer.currentTimeline.windowCount / 15.0f
                            CoroutineScope(scopeContext).launch(Dispatchers.IO) {
                                appendMediaItems(mpsc.loadRelatedMediaItems(firstItem, loadedPages))
                            }
                            return
                        }
                    }
                }
            }
        }

        override fun onTracksChanged(tracks: Tracks) {
            Timber.tag("OneMediaSessionService").i("Player.Listener - onTracksChanged")
        }

        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
            Timber.tag("OneMediaSessionService").i("Player.Listener - onMediaMetadataChanged")
        }

        /**
         * Every error is reported on IO. Falling behind a live window restarts the current item
         * with the registry's full item list, no resume position and playback on.
         */
        override fun onPlayerError(error: PlaybackException) {
            Timber.tag("OneMediaSessionService")
                .e("Player.Listener - onPlayerError: ${error.localizedMessage} | ${error.errorCodeName}")

            CoroutineScope(this@OneMediaSessionService.coroutineContext).launch(Dispatchers.IO) {
                reportNonFatalErrorUC.crashReportRepository.onError(error)
            }
            if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                exoPlayer.currentMediaItem?.let {
                    startPlayback(mediaSource.mediaItems, it, null, true)
                }
            }
        }

        override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
            Timber.tag("OneMediaSessionService").i("Player.Listener - onAudioAttributesChanged")
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        }

        override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {
            Timber.tag("OneMediaSessionService").i("Player.Listener - onPlaylistMetadataChanged")
        }

        /**
         * Feeds isPlayingState and reports PLAYING or PAUSED to the connection.
         */
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            Timber.tag("OneMediaSessionService").i("Player.Listener - onIsPlayingChanged - isPlaying: $isPlaying")
            isPlayingState.value = isPlaying
            mpsc.onPlaybackStateChanged(if (isPlaying) PlaybackState.PLAYING else PlaybackState.PAUSED)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            Timber.i(
                "Player.Listener - onPlaybackStateChanged: " +
                    when (playbackState) {
                        Player.STATE_IDLE -> "STATE_IDLE"
                        Player.STATE_BUFFERING -> "STATE_BUFFERING"
                        Player.STATE_READY -> "STATE_READY"
                        Player.STATE_ENDED -> "STATE_ENDED"
                        else -> "Invalid"
                    }
            )
            // The current item's content is looked up once for the READY and ENDED branches; it is
            // null without an item or registry entry.
            val content = mediaSource.getById(exoPlayer.currentMediaItem?.mediaId)?.audioContent
            when (playbackState) {
                // Idle detaches the player from the notification and clears the flag, so the next
                // READY attaches it again.
                Player.STATE_IDLE -> {
                    mpsc.onPlaybackStateChanged(PlaybackState.IDLE)
                    mediaNotificationManager?.let { notifier ->
                        notifier.isPlayerSet = false
                        notifier.playerNotificationManager.setPlayer(null)
                    }
                }

                Player.STATE_BUFFERING -> {
                    mpsc.onPlaybackStateChanged(PlaybackState.LOADING)
                }

                // The player is attached to the notification only once per ready period. READY is
                // reported as PAUSED, while PLAYING comes from onIsPlayingChanged. The position is
                // the player's only for Audio content and 0 otherwise.
                Player.STATE_READY -> {
                    mediaNotificationManager?.let { notifier ->
                        if (!notifier.isPlayerSet) {
                            notifier.playerNotificationManager.setPlayer(exoPlayer)
                            notifier.isPlayerSet = true
                        }
                    }
                    mpsc.onPlaybackStateChanged(PlaybackState.PAUSED)
                    if (content != null) {
                        val position = if (mpsc.currentContent is Audio) exoPlayer.currentPosition else 0L
                        val params = content.generateFBAVideo(
                            mpsc.repeatMode,
                            position,
                            mpsc.sessionFlag,
                            mpsc.pageCode?.pageCode
                        )
                        if (params != null) {
                            trackMediaEvents.track(Fba.Event.PlayerReady(params))
                        }
                    }
                }

                // The end of the queue tracks Eof with the current Audio's duration, or 0 for
                // other content, then calls startFlow on the connection.
                Player.STATE_ENDED -> {
                    if (content != null) {
                        val params = content.generateFBAVideo(
                            mpsc.repeatMode,
                            (mpsc.currentContent as? Audio)?.duration?.toLong() ?: 0L,
                            mpsc.sessionFlag,
                            mpsc.pageCode?.pageCode
                        )
                        if (params != null) {
                            trackMediaEvents.track(Fba.Event.Eof(params))
                        }
                    }
                    mpsc.startFlow()
                }
            }
        }
    }

    /**
     * Its only member gives the ad service access to the enclosing service instance.
     */
    inner class ImaEventsListener {
        // What the ad service drives: the player, the source and the connection of this service.
        val service: OneMediaSessionService get() = this@OneMediaSessionService
    }
}
