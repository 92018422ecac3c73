/*
 * Handles media library session callbacks for browsing, search, connections, player command
 * filtering, item resolution and custom actions, linking external controllers to the service's
 * media source and the player connection. Browse and search requests are checked by
 * packageValidator: known callers get trees from the service's children manager, and others get an
 * empty root or an error. Requested items are matched against the media source and written back
 * into it with setCatalog. The player then loads them in the background, while the resolved items
 * are returned at once. Search results are stored on the service between onSearch and
 * onGetSearchResult, so a search must finish before its results are fetched.
 */
package session

import androidx.media3.session.MediaSession
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult

import android.app.Service
import android.content.Context
import android.os.Bundle
import android.os.SystemClock

import app.media.CatalogItem

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

import media.getAudioType
import media.getBrandMediaId
import extensions.withExtras

import it.android.gedi.onepodcast.media.service.OneMediaSessionService

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.guava.future
import kotlinx.coroutines.launch

import app.navigation.ContentType
import app.navigation.ItemInfo as FavoriteType
import app.navigation.SleepTimerOption
import app.navigation.PageCode as Transporter

import app.media.source.MediaSourceException
import player.MediaPlayerServiceConnection
import playback.StartSleepTimerCoroutine
import playback.SetFavoriteCoroutine
import playback.PlaybackActionsCoroutine
import playback.AddMediaItemsCoroutine

import app.tracking2.AutoPlayParams as TrackAutoPlayParams

import session.PackageValidator

/**
 * The class is its own CoroutineScope, and every future and launch below without an explicit scope
 * runs in it, including those built with the guava future builder.
 */
class OneMediaSessionCallback(
    val oneMediaSessionService: OneMediaSessionService,
    val mpsc: MediaPlayerServiceConnection,
    val exoPlayer: androidx.media3.exoplayer.ExoPlayer,
    val packageValidator: PackageValidator,
    val context: Context
) : MediaLibraryService.MediaLibrarySession.Callback, CoroutineScope {

    /**
     * Dispatchers.IO keeps the callback thread free. The SupervisorJob means one failing child
     * coroutine does not cancel its siblings or the scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    /**
     * Resolves one catalog item for onAddMediaItems. The item's audio content becomes the whole
     * source catalog, the player loads the item in the background, and the caller gets a
     * one-element list without waiting for that load. A null item gives an empty list and changes
     * nothing.
     */
    suspend fun resolveMediaItems(item: CatalogItem?): MutableList<androidx.media3.common.MediaItem> {
        if (item == null) {
            return ArrayList()
        }

        try {
            val source = oneMediaSessionService.mediaSource

            val catalog = listOf(item.audioContent)

            source.setCatalog(catalog, Transporter.HomePodcast())
        } catch (exception: MediaSourceException) {
            // A Timber tag applies only to the next log call, which is why every log call in this
            // class is preceded by its own tag call.
            val logger = timber.log.Timber.Forest
            logger.tag("OneMediaSessionCallback")
            logger.e(exception)
        }

        // Launch on another coroutine
        CoroutineScope(this.coroutineContext).launch {
            // The new scope shares this callback's SupervisorJob. A failing load therefore cancels
            // none of the other launched work and never reaches the caller, who already has its
            // result.
            mpsc.loadItem(item)
        }

        return mutableListOf(item.mediaItem)
    }

    /**
     * Playlist form of resolveMediaItems. It maps each CatalogItem, in order, to its media item
     * (metadataA) and its audio content (metadataB), replaces the source catalog with the audio
     * content, loads the media items in the background and returns them. A null or empty list
     * returns an empty list before the source is touched.
     */
    suspend fun resolvePlaylistItems(mediaItems: ArrayList<CatalogItem>?): MutableList<androidx.media3.common.MediaItem> {
        val metadataA = mediaItems?.map { it.mediaItem }?.let { ArrayList(it) }
        val metadataB = mediaItems?.map { it.audioContent }?.let { ArrayList(it) }

        if (mediaItems.isNullOrEmpty() || metadataA.isNullOrEmpty() || metadataB.isNullOrEmpty()) {
            return ArrayList()
        }

        try {
            oneMediaSessionService.mediaSource.setCatalog(metadataB, Transporter.HomePodcast())
        } catch (exception: MediaSourceException) {
            val logger = timber.log.Timber.Forest
            logger.tag("OneMediaSessionCallback")
            logger.e(exception)
        }

        // Launch on another coroutine
        CoroutineScope(this.coroutineContext).launch {
            mpsc.loadItems(metadataA)
        }

        // Example: items [W, A, B] return [W.mediaItem, A.mediaItem, B.mediaItem], the same order
        // the player is told to load.
        return metadataA.toMutableList()
    }

    override fun onDisconnected(session: MediaSession, controller: MediaSession.ControllerInfo) {
        val logger = timber.log.Timber.Forest
        logger.tag("OneMediaSessionCallback")
        logger.d("onDisconnected - controllerPackage -> ${controller.packageName}")
        logger.tag("OneMediaSessionCallback")
        logger.d("onDisconnected - controllerUid -> ${controller.uid}")

        val pack = context.packageName

        // Only the app's own controller disconnecting takes the service out of the foreground,
        // removing its notification, and stops it. Other controllers disconnecting leave the
        // service running.
        if (controller.packageName == pack) {
            oneMediaSessionService.stopForeground(Service.STOP_FOREGROUND_REMOVE)
            oneMediaSessionService.stopSelf()
        }
    }

    override fun onGetLibraryRoot(
        session: MediaLibraryService.MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        params: MediaLibraryService.LibraryParams?
    ): ListenableFuture<androidx.media3.session.LibraryResult<androidx.media3.common.MediaItem>> {
        val logger = timber.log.Timber.Forest
        logger.tag("OneMediaSessionCallback")
        logger.d("onGetLibraryRoot - clientPackageName -> ${browser.packageName}")
        logger.tag("OneMediaSessionCallback")
        logger.d("onGetLibraryRoot - clientUid -> ${browser.uid}")

        val packageName = browser.packageName
        val uid = browser.uid

        val isKnownCaller = packageValidator.isKnownCaller(uid, packageName)

        // When the caller sent params, the flag is put into that caller's own extras Bundle;
        // otherwise it goes into a new one. Known callers get these extras attached to their root
        // through withExtras. Unknown callers get getEmptyRoot without them.
        val rootExtras = params?.extras ?: Bundle()

        // This is the platform's browse-root extra that tells a browser whether to offer search.
        // It follows isKnownCaller, so only validated callers are offered search.
        rootExtras.putBoolean(
            "android.media.browse.SEARCH_SUPPORTED",
            isKnownCaller
        )

        return if (isKnownCaller) {
            // loadCatalog starts on the calling thread, before the future, and only when the
            // connection has no catalog yet.
            if (mpsc.catalog == null) {
                mpsc.loadCatalog()
            }

            // The future runs on this scope's IO dispatcher and completes with the manager's root
            // or suggestions.
            future {
                // A request for the suggested root gets the manager's suggestions instead of the
                // normal root.
                if (params != null && params.isSuggested) {
                    logger.tag("OneMediaSessionCallback")
                    logger.d("onGetLibraryRoot -> SUGGESTIONS")
                    val manager = oneMediaSessionService.aaLoadChildrenManager.get()
                    withExtras(manager.getSuggestions(), rootExtras)
                } else {
                    logger.tag("OneMediaSessionCallback")
                    logger.d("onGetLibraryRoot -> ROOT")
                    val manager = oneMediaSessionService.aaLoadChildrenManager.get()
                    withExtras(manager.getRoot(), rootExtras)
                }
            }
        } else {
            // Otherwise, return the empty root
            logger.tag("OneMediaSessionCallback")
            logger.d("onGetLibraryRoot -> EMPTY ROOT")
            Futures.immediateFuture(oneMediaSessionService.aaLoadChildrenManager.get().getEmptyRoot())
        }
    }

    /**
     * Children are served to any caller without a package check. Page and pageSize are not passed
     * on, so the manager's getChildren alone decides the returned list.
     */
    override fun onGetChildren(session: MediaLibraryService.MediaLibrarySession, browser: MediaSession.ControllerInfo, parentId: String, page: Int, pageSize: Int, params: MediaLibraryService.LibraryParams?): ListenableFuture<androidx.media3.session.LibraryResult<com.google.common.collect.ImmutableList<androidx.media3.common.MediaItem>>> {
        val logger = timber.log.Timber.Forest
        logger.tag("OneMediaSessionCallback")
        logger.d("onGetChildren - parentId: $parentId")

        return future {
            val manager = oneMediaSessionService.aaLoadChildrenManager.get()
            manager.getChildren(parentId, params)
        }
    }

    override fun onSearch(
        session: MediaLibraryService.MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        query: String,
        params: MediaLibraryService.LibraryParams?
    ): ListenableFuture<androidx.media3.session.LibraryResult<Void>> {
        val logger = timber.log.Timber.Forest
        logger.tag("OneMediaSessionCallback")
        logger.d("onSearch - Query: $query")

        val callerPackageName = browser.packageName
        val callerUid = browser.uid
        val checkCaller = packageValidator.isKnownCaller(callerUid, callerPackageName)

        return if (checkCaller) {
            future {
                val manager = oneMediaSessionService.aaLoadChildrenManager.get()
                // The query gets a "__ROOT_SEARCH__" prefix before it reaches the manager.
                // Example: "news" becomes "__ROOT_SEARCH__news".
                val searchQuery = "__ROOT_SEARCH__$query"
                val searchResultResponse = manager.search(searchQuery)

                // A null value becomes an empty list, so the browser is told of 0 results and
                // later fetches an empty list.
                val searchResult: List<androidx.media3.common.MediaItem> = searchResultResponse.value ?: emptyList()

                // Store the search result
                oneMediaSessionService.searchResults = searchResult
                // The list is stored before the notification is sent, because the browser answers
                // the notification by calling onGetSearchResult, which reads that stored list. One
                // list is shared by every browser, so a later search replaces an earlier one.
                session.notifySearchResultChanged(browser, query, searchResult.size, params)

                androidx.media3.session.LibraryResult.ofVoid()
            }
        } else {
            // Empty search for unknown callers
            session.notifySearchResultChanged(browser, query, 0, params)
            // Unknown callers are first told of zero results and then get the -6 error future.
            Futures.immediateFuture(androidx.media3.session.LibraryResult.ofError(-6))
        }
    }

    /**
     * Returns whatever list the last onSearch stored, whatever query, page or pageSize is asked
     * for. Callers that fail the package check get -6.
     */
    override fun onGetSearchResult(
        session: MediaLibraryService.MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        query: String,
        page: Int,
        pageSize: Int,
        params: MediaLibraryService.LibraryParams?
    ): ListenableFuture<androidx.media3.session.LibraryResult<com.google.common.collect.ImmutableList<androidx.media3.common.MediaItem>>> {
        val logger = timber.log.Timber.Forest
        logger.tag("OneMediaSessionCallback")
        logger.d("onGetSearchResult - Query: $query")

        val callerPackageName = browser.packageName
        val callerUid = browser.uid
        val checkCaller = packageValidator.isKnownCaller(callerUid, callerPackageName)

        return if (checkCaller) {
            Futures.immediateFuture(androidx.media3.session.LibraryResult.ofItemList(oneMediaSessionService.searchResults, params))
        } else {
            Futures.immediateFuture(androidx.media3.session.LibraryResult.ofError(-6, params))
        }
    }

    override fun onConnect(
        session: MediaSession,
        controller: MediaSession.ControllerInfo
    ): MediaSession.ConnectionResult {
        val logger = timber.log.Timber.Forest
        logger.tag("OneMediaSessionCallback")
        logger.d("onConnect - controllerPackage -> ${controller.packageName}")
        logger.tag("OneMediaSessionCallback")
        logger.d("onConnect - controllerUid -> ${controller.uid}")

        // Hand the current content to the service
        launch {
            // This runs on the IO dispatcher, so it does not delay the connection result. With no
            // current content, both arguments are null.
            oneMediaSessionService.handlePlaybackMetadata(mpsc.currentContent?.idMaybeWithBrand, mpsc.currentContent?.type)
        }

        // The command every layout grants (PlaybackActionsCoroutine) comes with the connection: the
        // layout above arrives later, and a controller that plays at once (an app link on a cold
        // start) would otherwise have its command refused.
        val connection = super.onConnect(session, controller)
        // The player commands from super.onConnect pass through unchanged. Only the custom session
        // command is added to the default session commands.
        return MediaSession.ConnectionResult.AcceptedResultBuilder(session)
            .setAvailableSessionCommands(connection.availableSessionCommands.buildUpon()
                .add(SessionCommand("ACTION_PREPARE_CATALOG_AND_PLAY", Bundle.EMPTY)).build())
            .setAvailablePlayerCommands(connection.availablePlayerCommands)
            .build()
    }

    /**
     * Filters player commands sent by controllers other than the app itself; the app's own package
     * is never restricted. Returning 0 lets a command through, and -6 refuses it.
     */
    override fun onPlayerCommandRequest(
        session: MediaSession,
        controller: MediaSession.ControllerInfo,
        command: Int
    ): Int {
        val logger = timber.log.Timber.Forest
        logger.tag("OneMediaSessionCallback")
        logger.d("onPlayerCommandRequest - command -> $command")

        // 11 = seek back, 12 = seek forward, 10 = seek to media item
        val seeking = command == 11 || command == 12 || command == 10

        // If current Media Item type is OnAir and the time axis is changing, reject command
        // (-6 = not supported)
        if (controller.packageName != context.packageName && mpsc.currentContent?.type == ContentType.ON_AIR_RADIO && seeking) {
            logger.tag("OneMediaSessionCallback")
            logger.d("Controller is NOT allowed to perform this command onPlayerCommandRequest - command -> $command")
            return -6
        }

        // 9 = seek to next
        if (controller.packageName != context.packageName && mpsc.currentContent?.type == ContentType.ON_AIR_RADIO && command == 9) {
            // For on-air radio, next and previous become seeks inside the stream and the original
            // command is refused, so the player does not move to another media item. Example: an
            // external controller pressing next calls mpsc.seekForward and gets -6.
            mpsc.seekForward()
            return -6
        }

        // 7 = seek to previous
        if (controller.packageName != context.packageName && mpsc.currentContent?.type == ContentType.ON_AIR_RADIO && command == 7) {
            mpsc.seekBackward()
            return -6
        }

        // 1 = play/pause
        if (controller.packageName != context.packageName && mpsc.currentContent?.type == ContentType.WEB_RADIO && command == 1) {
            // For web radio, play/pause from an external controller first seeks to the default
            // position. The command still proceeds, because 0 is returned afterwards.
            exoPlayer.seekToDefaultPosition()
        }

        return 0
    }

    /**
     * Only the first requested item decides what is resolved; the other entries in mediaItems are
     * only logged.
     */
    override fun onAddMediaItems(mediaSession: MediaSession, controller: MediaSession.ControllerInfo, mediaItems: MutableList<androidx.media3.common.MediaItem>): ListenableFuture<MutableList<androidx.media3.common.MediaItem>> {
        val logger = timber.log.Timber.Forest
        logger.tag("OneMediaSessionCallback")
        logger.d("onAddMediaItems: controller = ${controller.packageName}, mediaItemsIds = ${mediaItems.joinToString { it.mediaId }}")

        if (mpsc.isAdPlaying.get()) {
            logger.tag("OneMediaSessionCallback")
            logger.d("Media queued, it will be played after ad !!!")
            val exception = Throwable("Ad is playing")
            // While an ad plays, the add request fails at once, so no item reaches the player.
            return Futures.immediateFailedFuture(exception)
        }

        // When the first item carries a search query (play from search), this path wins and the
        // catalog lookup is skipped.
        mediaItems.firstOrNull()?.requestMetadata?.searchQuery?.let { mediaId ->
            return CoroutineScope(coroutineContext).future {
                // The search query from the first item's request metadata (held in mediaId) goes
                // to AddMediaItemsCoroutine, whose result alone completes the future.
                AddMediaItemsCoroutine(this@OneMediaSessionCallback, mediaId).run()
            }
        }

        // A browsed item is among the items its folder listed into the source (setCatalogAA); any
        // other is looked up in the playing catalog.
        val source = oneMediaSessionService.mediaSource
        val browsed = source.pendingItems.any { it.mediaItem.mediaId == mediaItems.firstOrNull()?.mediaId }
        // pendingItems is used when it holds the first requested id; otherwise the search falls to
        // items.
        val catalog = if (browsed) source.pendingItems else source.items

        val firstNotPlayed = catalog.firstOrNull {
            it.mediaItem.mediaId == mediaItems.firstOrNull()?.mediaId
        }

        // An id missing from the chosen list falls back to that list's first item. An empty list
        // gives null, which resolveMediaItems turns into an empty result.
        val item = firstNotPlayed ?: catalog.firstOrNull()

        // A web radio is moved to the head of the playlist
        val isWebRadio = item?.audioContent?.type == ContentType.WEB_RADIO

        if (item != null && isWebRadio) {
            // Example: catalog [A, B, W, C] with W requested becomes [W, A, B, C], and the whole
            // list is resolved as a playlist. Any other item type resolves to a single item.
            val newItems = ArrayList(catalog)
            newItems.remove(item)
            newItems.add(0, item)

            return CoroutineScope(coroutineContext).future {
                resolvePlaylistItems(newItems)
            }
        }

        return CoroutineScope(coroutineContext).future {
            resolveMediaItems(item)
        }
    }

    /**
     * Dispatches custom actions by name. Each branch returns a result at once, and work launched
     * in coroutines finishes after the controller already has that result. Unknown actions get -6.
     */
    override fun onCustomCommand(
        session: MediaSession,
        controller: MediaSession.ControllerInfo,
        customCommand: SessionCommand,
        args: Bundle
    ): ListenableFuture<SessionResult> {
        val logger = timber.log.Timber.Forest
        logger.tag("OneMediaSessionCallback")
        logger.d("onCustomCommand - command: ${customCommand.customAction}")

        // Created once and returned by every successful branch; SessionResult(0) is the success
        // code.
        val success = Futures.immediateFuture(SessionResult(0))
        val extras = customCommand.customExtras

        return when (customCommand.customAction) {
            "onepodcast.media.action.SET_SLEEP_TIMER" -> {
                // getInt returns 0 when the key is missing, so a command without a duration takes
                // the end-of-program branch.
                val duration = extras.getInt("ACTION_SET_SLEEP_TIMER_EXTRA_DURATION")
                logger.tag("OneMediaSessionCallback")
                logger.d("Received SET_SLEEP_TIMER action with duration $duration")

                when (duration) {
                    // Cancel selected
                    -1 -> {
                        mpsc.stop()
                    }
                    // End of Program
                    0 -> {
                        mpsc.stopAtEndOfProgram = true
                    }
                    else -> {
                        // A duration with no SleepTimerOption entry maps to DISABLED. Example: an
                        // option whose minutes is 30 gives 30 * 60 * 1000L = 1,800,000 ms.
                        val option = SleepTimerOption.byValue[duration] ?: SleepTimerOption.DISABLED
                        val delayInMillis = option.minutes * 60 * 1000L

                        // The timer runs in mpsc's own scope on the main dispatcher, not in this
                        // callback's scope.
                        mpsc.launch(Dispatchers.Main) {
                            StartSleepTimerCoroutine(mpsc, delayInMillis).run()
                        }
                    }
                }

                // The published state comes from the same duration lookup for every branch, so -1
                // and 0 publish their own byValue entry, or DISABLED when they have none.
                val sleepTimerOption = SleepTimerOption.byValue[duration] ?: SleepTimerOption.DISABLED

                mpsc.sleepTimerState.value = sleepTimerOption

                success
            }
            "onepodcast.media.action.ACTION_FAVORITE" -> {
                logger.tag("OneMediaSessionCallback")
                logger.d("Favorite button pressed")
                // Unlike the other actions, this reads from args, not customCommand.customExtras. A missing
                // key gives null. A non-Boolean value throws ClassCastException.
                val add = args.get("onepodcast.media.action.ACTION_FAVORITE_EXTRA_VALUE") as Boolean?
                if (add != null) {
                    // A job exists only when there is a current media item with a brand media id
                    // and a FavoriteType for its audio type. Any missing piece, or a missing flag,
                    // leads to the -4 result.
                    val job = exoPlayer.currentMediaItem?.let {
                        val audioType = it.getAudioType()
                        val id = it.getBrandMediaId()
                        val domain = if (id != null) FavoriteType.fromContentType(audioType) else null
                        if (id != null && domain != null) {
                            launch {
                                // success is returned as soon as this coroutine launches, before
                                // the favorite is set. The same future is also passed into
                                // SetFavoriteCoroutine.
                                SetFavoriteCoroutine(this@OneMediaSessionCallback, id, domain, add, audioType, success).invoke(this)
                            }
                        } else null
                    }

                    if (job != null) {
                        return success
                    }
                }

                Futures.immediateFuture(SessionResult(-4))
            }
            "onepodcast.media.action.SET_AUTOPLAY" -> {
                // A missing key reads as false, so such a command disables autoplay. The setting
                // is saved before the tracking event is sent.
                val enabled = extras.getBoolean("ACTION_SET_AUTOPLAY_EXTRA_ENABLED")
                logger.tag("OneMediaSessionCallback")
                logger.d("Received SET_AUTOPLAY action with enabled $enabled")
                val autoPlayUC = oneMediaSessionService.autoPlayUC
                autoPlayUC.appRepository.setAutoPlay(enabled)
                autoPlayUC.trackerAutoPlayUC.trackerRepository.trackAutoPlay(TrackAutoPlayParams(enabled))
                success
            }
            "ACTION_PREPARE_CATALOG_AND_PLAY" -> {
                val audioIdToPlay = extras.getString("AUDIO_ID_TO_PLAY")
                // Missing keys read as 0 and false, so playback then starts at listened value 0
                // and does not play at once.
                val listenedValue = extras.getLong("METADATA_KEY_LISTENED")
                val playWhenReady = extras.getBoolean("PLAY_WHEN_READY")

                val mediaSource = oneMediaSessionService.mediaSource
                val mediaItem = mediaSource.getByIdOrNull(audioIdToPlay)?.mediaItem

                // Playback starts only when the id is found in the source, with the source's whole
                // mediaItems list as the catalog. When nothing is found, nothing happens, yet
                // success is still returned.
                if (mediaItem != null) {
                    val newCatalog = oneMediaSessionService.mediaSource.mediaItems
                    oneMediaSessionService.startPlayback(newCatalog, mediaItem, listenedValue, playWhenReady)
                }

                success
            }
            "onepodcast.media.action.ACTION_FAST_FORWARD" -> {
                // This and the three seek-style actions after it launch on the main dispatcher in
                // this scope and return success before the seek runs.
                launch(Dispatchers.Main) {
                    mpsc.seekForward()
                }
                success
            }
            "onepodcast.media.action.ACTION_REWIND" -> {
                launch(Dispatchers.Main) {
                    mpsc.seekBackward()
                }
                success
            }
            "onepodcast.media.action.ACTION_BACK_TO_LIVE" -> {
                launch(Dispatchers.Main) {
                    mpsc.goToLiveProgram()
                }
                success
            }
            "onepodcast.media.action.ACTION_BACK_TO_PROGRAM_START" -> {
                launch(Dispatchers.Main) {
                    mpsc.rewindDvr()
                }
                success
            }

            else -> Futures.immediateFuture(SessionResult(-6))
        }
    }

    /**
     * Sets the buttons and commands every controller gets for this item; the session is the one
     * the service holds.
     */
    suspend fun updateCustomLayout(session: MediaLibraryService.MediaLibrarySession, brandMediaId: String?, playedAudioType: ContentType?) {
        PlaybackActionsCoroutine(brandMediaId, playedAudioType, oneMediaSessionService).invokeSuspend()
    }
}
