package session

import V1.D0_2
import V1.a0_2
import V1.i2_2
import V1.m2_2

import android.app.Service
import android.content.Context
import android.os.Bundle
import android.os.SystemClock

import app.media.CatalogItem

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

import extensions.getAudioType
import extensions.getBrandMediaId
import extensions.withExtras

import it.android.gedi.onepodcast.media.service.OneMediaSessionService

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.guava.future
import kotlinx.coroutines.launch

import app.navigation.ContentType
import model.FavoriteType
import app.navigation.SleepTimerOption
import model.Transporter

import app.media.source.MediaSourceException

import tracking.TrackAutoPlayParams

import validation.PackageValidator

class OneMediaSessionCallback(
    val oneMediaSessionService: OneMediaSessionService,
    val mpsc: MediaPlayerServiceConnection,
    val exoPlayer: androidx.media3.exoplayer.e_2,
    val packageValidator: PackageValidator,
    val context: Context
) : a0_2.b_2.a_2, CoroutineScope {

    /**
     * The SupervisorJob means a failing child coroutine does not cancel the others. Any launch or
     * future without its own dispatcher runs on IO.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    /**
     * A null item gives an empty list. Otherwise the catalog is narrowed to this one item before
     * it is loaded.
     */
    suspend fun resolveMediaItems(item: CatalogItem?): MutableList<K0.w_2> {
        if (item == null) {
            return ArrayList()
        }

        try {
            val source = oneMediaSessionService.getMediaSource()

            val catalog = listOf(item.audioContent)

            source.setCatalog(catalog, Transporter.HomePodcast(0))
        } catch (exception: MediaSourceException) {
            val logger = gi.a_2.a
            logger.j("OneMediaSessionCallback")
            logger.d(exception)
        }

        // Launch on another coroutine
        CoroutineScope(this.coroutineContext).launch {
            mpsc.loadItem(item)
        }

        return mutableListOf(item.mediaItem)
    }

    /**
     * The two lists are built from the same source, so their order matches. A null or empty input
     * gives an empty list.
     */
    suspend fun resolvePlaylistItems(mediaItems: ArrayList<CatalogItem>?): MutableList<K0.w_2> {
        val metadataA = mediaItems?.map { it.mediaItem }?.let { ArrayList(it) }
        val metadataB = mediaItems?.map { it.audioContent }?.let { ArrayList(it) }

        if (mediaItems.isNullOrEmpty() || metadataA.isNullOrEmpty() || metadataB.isNullOrEmpty()) {
            return ArrayList()
        }

        try {
            oneMediaSessionService.getMediaSource().setCatalog(metadataB, Transporter.HomePodcast(0))
        } catch (exception: MediaSourceException) {
            val logger = gi.a_2.a
            logger.j("OneMediaSessionCallback")
            logger.d(exception)
        }

        // Launch on another coroutine
        CoroutineScope(this.coroutineContext).launch {
            mpsc.loadItems(metadataA)
        }

        return metadataA.toMutableList()
    }

    override fun f(session: D0_2, controller: D0_2.e_2) {
        val logger = gi.a_2.a
        logger.j("OneMediaSessionCallback")
        logger.a("onDisconnected - controllerPackage -> ${controller.a.a.a}")
        logger.j("OneMediaSessionCallback")
        logger.a("onDisconnected - controllerUid -> ${controller.a.a.c}")

        val pack = context.packageName

        // Only a disconnect from this app's own package stops the service. Other controllers may
        // leave without effect.
        if (controller.a.a.a == pack) {
            oneMediaSessionService.stopForeground(Service.STOP_FOREGROUND_REMOVE)
            oneMediaSessionService.stopSelf()
        }
    }

    override fun d(
        session: a0_2.b_2,
        browser: D0_2.e_2,
        params: a0_2.a_2?
    ): ListenableFuture<V1.p_2<K0.w_2>> {
        val logger = gi.a_2.a
        logger.j("OneMediaSessionCallback")
        logger.a("onGetLibraryRoot - clientPackageName -> ${browser.a.a.a}")
        logger.j("OneMediaSessionCallback")
        logger.a("onGetLibraryRoot - clientUid -> ${browser.a.a.c}")

        val packageName = browser.a.a.a
        val uid = browser.a.a.c

        val isKnownCaller = packageValidator.isKnownCaller(uid, packageName)

        // The caller's extras bundle is changed in place when present. Otherwise a new one is
        // used.
        val rootExtras = params?.a ?: Bundle()

        rootExtras.putBoolean(
            "android.media.browse.SEARCH_SUPPORTED",
            isKnownCaller
        )

        // Unknown callers get the empty root at once. The catalog is not loaded for them.
        return if (isKnownCaller) {
            // The catalog load is started only when none exists, and it is not awaited here.
            if (mpsc.catalog == null) {
                mpsc.loadCatalog()
            }

            future {
                if (params != null && params.d) {
                    logger.j("OneMediaSessionCallback")
                    logger.a("onGetLibraryRoot -> SUGGESTIONS")
                    val manager = oneMediaSessionService.getAaLoadChildrenManager().get()
                    withExtras(manager.getSuggestions(), rootExtras)
                } else {
                    logger.j("OneMediaSessionCallback")
                    logger.a("onGetLibraryRoot -> ROOT")
                    val manager = oneMediaSessionService.getAaLoadChildrenManager().get()
                    withExtras(manager.getRoot(), rootExtras)
                }
            }
        } else {
            // Otherwise, return the empty root
            logger.j("OneMediaSessionCallback")
            logger.a("onGetLibraryRoot -> EMPTY ROOT")
            Futures.immediateFuture(oneMediaSessionService.getAaLoadChildrenManager().get().getEmptyRoot())
        }
    }

    /**
     * No caller check is made here, unlike the root and search calls.
     */
    override fun h(params: a0_2.a_2?, session: a0_2.b_2, browser: D0_2.e_2, parentId: String): ListenableFuture<V1.p_2<U5.A_2<K0.w_2>>> {
        val logger = gi.a_2.a
        logger.j("OneMediaSessionCallback")
        logger.a("onGetChildren - parentId: $parentId")

        return future {
            val manager = oneMediaSessionService.getAaLoadChildrenManager().get()
            manager.getChildren(parentId, params)
        }
    }

    override fun i(
        params: a0_2.a_2?,
        session: a0_2.b_2,
        browser: D0_2.e_2,
        query: String
    ): ListenableFuture<V1.p_2<Void>> {
        val logger = gi.a_2.a
        logger.j("OneMediaSessionCallback")
        logger.a("onSearch - Query: $query")

        val callerPackageName = browser.a.a.a
        val callerUid = browser.a.a.c
        // Unknown callers are told there are 0 results.
        val checkCaller = packageValidator.isKnownCaller(callerUid, callerPackageName)

        return if (checkCaller) {
            future {
                val manager = oneMediaSessionService.getAaLoadChildrenManager().get()
                val searchQuery = "__ROOT_SEARCH__$query"
                val searchResultResponse = manager.search(searchQuery)

                // A null result list counts as 0 results.
                val searchResult: List<K0.w_2> = searchResultResponse.c ?: emptyList()

                // Store the search result
                oneMediaSessionService.searchResults = searchResult
                session.b(browser, query, searchResult.size, params)

                V1.p_2<Void>(0, SystemClock.elapsedRealtime(), null, null, null, 1)
            }
        } else {
            // Empty search for unknown callers
            session.b(browser, query, 0, params)
            Futures.immediateFuture(V1.p_2.b(-6))
        }
    }

    /**
     * This returns whatever the latest search stored, whatever the query. Unknown callers get an
     * error code instead.
     */
    override fun l(
        params: a0_2.a_2?,
        session: a0_2.b_2,
        browser: D0_2.e_2,
        query: String
    ): ListenableFuture<V1.p_2<U5.A_2<K0.w_2>>> {
        val logger = gi.a_2.a
        logger.j("OneMediaSessionCallback")
        logger.a("onGetSearchResult - Query: $query")

        val callerPackageName = browser.a.a.a
        val callerUid = browser.a.a.c
        val checkCaller = packageValidator.isKnownCaller(callerUid, callerPackageName)

        return if (checkCaller) {
            Futures.immediateFuture(V1.p_2.e(oneMediaSessionService.searchResults, params))
        } else {
            Futures.immediateFuture(V1.p_2.c(-6, params))
        }
    }

    override fun j(
        session: D0_2,
        controller: D0_2.e_2
    ): D0_2.c_2 {
        val logger = gi.a_2.a
        logger.j("OneMediaSessionCallback")
        logger.a("onConnect - controllerPackage -> ${controller.a.a.a}")
        logger.j("OneMediaSessionCallback")
        logger.a("onConnect - controllerUid -> ${controller.a.a.c}")

        // Hand the current content to the service
        launch {
            // This runs on IO and is not awaited, so the connection result is returned at once.
            // With no current content both arguments are null.
            oneMediaSessionService.handlePlaybackMetadata(mpsc.currentContent?.getIdMaybeWithBrand(), mpsc.currentContent?.type)
        }

        return super.j(session, controller)
    }

    /**
     * Every rule below applies only to controllers from other packages. This app's own controller
     * always gets 0.
     */
    override fun k(
        session: D0_2,
        controller: D0_2.e_2,
        command: Int
    ): Int {
        val logger = gi.a_2.a
        logger.j("OneMediaSessionCallback")
        logger.a("onPlayerCommandRequest - command -> $command")

        // 11 = seek back, 12 = seek forward, 10 = seek to media item
        val seeking = command == 11 || command == 12 || command == 10

        // If current Media Item type is OnAir and the time axis is changing, reject command
        // (-6 = not supported)
        if (controller.a.a.a != context.packageName && mpsc.currentContent?.type == ContentType.ON_AIR_RADIO && seeking) {
            logger.j("OneMediaSessionCallback")
            logger.a("Controller is NOT allowed to perform this command onPlayerCommandRequest - command -> $command")
            return -6
        }

        // 9 = seek to next
        if (controller.a.a.a != context.packageName && mpsc.currentContent?.type == ContentType.ON_AIR_RADIO && command == 9) {
            mpsc.skipToNext()
            return -6
        }

        // 7 = seek to previous
        if (controller.a.a.a != context.packageName && mpsc.currentContent?.type == ContentType.ON_AIR_RADIO && command == 7) {
            mpsc.skipToPrevious()
            return -6
        }

        // 1 = play/pause
        if (controller.a.a.a != context.packageName && mpsc.currentContent?.type == ContentType.WEB_RADIO && command == 1) {
            exoPlayer.g()
        }

        return 0
    }

    override fun b(mediaSession: D0_2, controller: D0_2.e_2, mediaItems: U5.T_2<K0.w_2>): ListenableFuture<MutableList<K0.w_2>> {
        val logger = gi.a_2.a
        logger.j("OneMediaSessionCallback")
        logger.a("onAddMediaItems: controller = ${controller.a.a.a}, mediaItemsIds = ${mediaItems.joinToString { it.a }}")

        if (mpsc.isAdPlaying.get()) {
            logger.j("OneMediaSessionCallback")
            logger.a("Media queued, it will be played after ad !!!")
            val exception = Throwable("Ad is playing")
            return Futures.immediateFailedFuture(exception)
        }

        // When the first item carries this id, this path wins and the catalog lookup is skipped.
        mediaItems.firstOrNull()?.f?.b?.let { mediaId ->
            return CoroutineScope(coroutineContext).future {
                mpsc.playMediaIdsAdd(mediaId)
            }
        }

        val catalog = oneMediaSessionService.getMediaSource().items

        val firstNotPlayed = catalog.firstOrNull {
            it.mediaItem.a == mediaItems.firstOrNull()?.a
        }

        // If no catalog entry matches the first requested id, the first catalog entry is used. An
        // empty catalog leaves item null, and resolveMediaItems then returns an empty list.
        val item = firstNotPlayed ?: catalog.firstOrNull()

        // A web radio is moved to the head of the playlist
        val isWebRadio = item?.audioContent?.type == ContentType.WEB_RADIO

        // Example: catalog [A, B, W] with W chosen becomes [W, A, B], and the whole list is
        // resolved as a playlist.
        if (item != null && isWebRadio) {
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
     * Any action not listed gets an error code.
     */
    override fun c(
        session: D0_2,
        controller: D0_2.e_2,
        customCommand: i2_2,
        args: Bundle
    ): ListenableFuture<m2_2> {
        val logger = gi.a_2.a
        logger.j("OneMediaSessionCallback")
        logger.a("onCustomCommand - command: ${customCommand.b}")

        val success = Futures.immediateFuture(m2_2(0))
        val extras = customCommand.c

        return when (customCommand.b) {
            "onepodcast.media.action.SET_SLEEP_TIMER" -> {
                // getInt returns 0 when the key is missing, which selects the end-of-program
                // branch.
                val duration = extras.getInt("ACTION_SET_SLEEP_TIMER_EXTRA_DURATION")
                logger.j("OneMediaSessionCallback")
                logger.a("Received SET_SLEEP_TIMER action with duration $duration")

                when (duration) {
                    // Cancel selected
                    -1 -> {
                        mpsc.cancelSleepTimer()
                    }
                    // End of Program
                    0 -> {
                        mpsc.stopAtEndOfProgram = true
                    }
                    else -> {
                        // A duration with no matching option falls back to DISABLED. An option of
                        // 15 minutes gives 15 * 60 * 1000 = 900,000 ms. The Long literal keeps the
                        // product in Long.
                        val option = SleepTimerOption.byValue[duration] ?: SleepTimerOption.DISABLED
                        val delayInMillis = option.minutes * 60 * 1000L

                        // The timer coroutine runs in mpsc's own scope on Main, not in this
                        // callback's IO scope.
                        mpsc.launch(Dispatchers.Main) {
                            mpsc.startSleepTimer(delayInMillis)
                        }
                    }
                }

                // The state is updated for every branch, including -1 and 0. Those values become
                // DISABLED unless byValue maps them.
                val sleepTimerOption = SleepTimerOption.byValue[duration] ?: SleepTimerOption.DISABLED

                mpsc.sleepTimerState.value = sleepTimerOption

                success
            }
            "onepodcast.media.action.ACTION_FAVORITE" -> {
                logger.j("OneMediaSessionCallback")
                logger.a("Favorite button pressed")
                // Unlike the other actions, this reads from args, not customCommand.c. A missing
                // key gives null. A non-Boolean value throws ClassCastException.
                val add = args.get("onepodcast.media.action.ACTION_FAVORITE_EXTRA_VALUE") as Boolean?
                if (add != null) {
                    // A job starts only when there is a current item with a brand id that maps to
                    // a favorite type. setFavorite receives the success future.
                    val job = exoPlayer.i()?.let {
                        val audioType = it.getAudioType()
                        val id = it.getBrandMediaId()
                        val domain = if (id != null) FavoriteType.fromContentType(audioType) else null
                        if (id != null && domain != null) {
                            launch {
                                mpsc.setFavorite(id, domain, add, audioType, success)
                            }
                        } else null
                    }

                    if (job != null) {
                        return success
                    }
                }

                Futures.immediateFuture(m2_2(-4))
                success
            }
            "onepodcast.media.action.SET_AUTOPLAY" -> {
                // A missing key reads as false and turns autoplay off. The change is saved and
                // tracked.
                val enabled = extras.getBoolean("ACTION_SET_AUTOPLAY_EXTRA_ENABLED")
                logger.j("OneMediaSessionCallback")
                logger.a("Received SET_AUTOPLAY action with enabled $enabled")
                val autoPlayUC = oneMediaSessionService.autoPlayUC
                autoPlayUC.repository.setAutoPlay(enabled)
                autoPlayUC.tracker.analytics.track(TrackAutoPlayParams(enabled))
                success
            }
            "ACTION_PREPARE_CATALOG_AND_PLAY" -> {
                // A missing long reads as 0 and a missing boolean as false. Playback starts only
                // if the id is found in the media source. Success is returned either way.
                val audioIdToPlay = extras.getString("AUDIO_ID_TO_PLAY")
                val listenedValue = extras.getLong("METADATA_KEY_LISTENED")
                val playWhenReady = extras.getBoolean("PLAY_WHEN_READY")

                val mediaSource = oneMediaSessionService.getMediaSource()
                val mediaItem = mediaSource.getByIdOrNull(audioIdToPlay)?.mediaItem

                if (mediaItem != null) {
                    val newCatalog = oneMediaSessionService.getMediaSource().getPlaylist()
                    oneMediaSessionService.startPlayback(newCatalog, mediaItem, listenedValue, playWhenReady)
                }

                success
            }
            "onepodcast.media.action.ACTION_FAST_FORWARD" -> {
                // These run on Main and are not awaited, so success is returned before the action
                // runs.
                launch(Dispatchers.Main) {
                    mpsc.fastForward()
                }
                success
            }
            "onepodcast.media.action.ACTION_REWIND" -> {
                launch(Dispatchers.Main) {
                    mpsc.rewind()
                }
                success
            }
            "onepodcast.media.action.ACTION_BACK_TO_LIVE" -> {
                launch(Dispatchers.Main) {
                    mpsc.backToLive()
                }
                success
            }
            "onepodcast.media.action.ACTION_BACK_TO_PROGRAM_START" -> {
                launch(Dispatchers.Main) {
                    mpsc.backToProgramStart()
                }
                success
            }

            else -> Futures.immediateFuture(m2_2(-6))
        }
    }
}
