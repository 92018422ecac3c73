/*
 * Forwards app tracking callbacks to Firebase Analytics as named events. Each PlaybackListener
 * callback turns its parameter object into a Bundle and an event name, then hands both to
 * sendEvent. sendEvent launches a coroutine on this class's own IO scope. Inside that coroutine,
 * buildCommonParams reads login, subscription and consent state and merges it into the bundle just
 * before logEvent, so those values are the ones current at send time, not at callback time.
 * onStart turns collection on, onPodcast sets the user identity asynchronously, and onStop clears
 * that identity synchronously.
 */
package app.analytics3

import android.os.Bundle
import androidx.core.os.bundleOf
import datasource.ApnRemoteDataSource
import app.device.profile.ApnResp
import app.logging2.Logger2
import app.tracking2.AutoPlayParams
import app.tracking2.DownloadWifiParams
import app.tracking2.FavoriteParams
import app.tracking2.LoginParams
import app.tracking2.NavigationParams
import app.tracking2.PlayerActionParams
import app.tracking2.PlayerState.Event
import app.tracking2.ScreenView
import app.tracking2.ScreenViewParams
import app.tracking2.SearchParams
import app.tracking2.ShareParams
import app.tracking2.TrackOutcome
import app.tracking2.TrackSection
import cmp.CmpSource
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import events.PlaybackListener
import it.android.gedi.onepodcast.domain.model.content.Audio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import prefs.AppPrefsLocalSource
import app.auth.local.UserAuthLocalDataSource
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own CoroutineScope, so every launch in this class shares the single Job created
 * below. Nothing here cancels that Job, so pending sends run even after onStop.
 */
class FirebaseAnalyticsDataSource(
    internal val logDataSource: Logger2,
    private val userAuthLocalDataSource: UserAuthLocalDataSource,
    private val appPrefsLocalSource: AppPrefsLocalSource,
    private val apnRemoteDataSource: ApnRemoteDataSource,
    internal val cmpSource: CmpSource,
) : PlaybackListener, CoroutineScope {
    /**
     * Work runs on the IO dispatcher, so the suspending user lookup and remote state reads stay
     * off the caller's thread. Because this is a plain Job rather than a supervisor, an uncaught
     * exception in any launched block cancels the Job, and later launch calls in this scope then
     * do not run.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + Job()
    internal val tag = "FirebaseAnalyticsDataSource"
    /**
     * Obtains the default Firebase Analytics instance through the Firebase extension property. It
     * is read once, when this object is constructed.
     */
    internal val analytics = Firebase.analytics

    // Parameters describing login, subscription and consent state, added to every event.
    internal suspend fun buildCommonParams(): Bundle {
        // A null result means no current user, which selects the "non loggato" login status on the
        // next line.
        val auth = userAuthLocalDataSource.getCurrentUser("gigya")
        val loginStatus = if (auth == null) "non loggato" else "loggato"
        // loginState may be null, in which case every segment below takes its fallback text.
        val purchases: ApnResp? = apnRemoteDataSource.loginState
        // Builds four pipe-separated segments in a fixed order: subscriber flag, productId,
        // promoId, userType. For example, null purchases give
        // "stato-off|no-product|no-promo|no-user". A subscriber with productId P1, no promo and no
        // profile gives "stato-on|P1|no-promo|no-user".
        val result = buildString {
            if (purchases?.isSubscriber == true) {
                append("stato-on")
            } else {
                append("stato-off")
            }
            if (purchases?.productId != null) {
                append("|${purchases.productId}")
            } else {
                append("|no-product")
            }
            if (purchases?.promoId != null) {
                append("|${purchases.promoId}")
            } else {
                append("|no-promo")
            }
            if (purchases?.profile?.userType != null) {
                append("|${purchases.profile?.userType}")
            } else {
                append("|no-user")
            }
        }

        // Encodes consent as the string "1" when hasConsent is true and "0" otherwise. It is asked
        // afresh for every event.
        val cmpState = if (!cmpSource.hasConsent()) "0" else "1"

        // These keys are merged into event bundles by putAll, so they overwrite any event key with
        // the same name. "page_mode" is always the constant "app".
        return bundleOf(
            "loginStatus" to loginStatus,
            "device_id" to appPrefsLocalSource.getDeviceId(),
            "premium_melt" to result,
            "stato_consenso" to cmpState,
            "page_mode" to "app"
        )
    }

    /**
     * Enables collection on the shared instance. The warning logs before and after mark the two
     * steps in the log.
     */
    override fun onStart() {
        logDataSource.logWarning(tag, "start")
        analytics.setAnalyticsCollectionEnabled(true)
        logDataSource.logWarning(tag, "initialize")
    }


    /**
     * Undoes what onPodcast sets: the user id and both user properties are set to null. This runs
     * synchronously, without launching a coroutine.
     */
    override fun onStop() {
        logDataSource.logWarning(tag, "trackLogout")
        analytics.setUserId(null)
        analytics.setUserProperty("dmp_1plusx", null)
        analytics.setUserProperty("crm_id", null)
    }

    /**
     * Launched because getCurrentUser suspends, so the logging and identity setters run later on
     * the IO dispatcher. crm_id becomes null when there is no current user. The user id comes from
     * the params, not from the stored user.
     */
    override fun onPodcast(trackLoginParams: LoginParams) {
        launch {
            val auth = userAuthLocalDataSource.getCurrentUser("gigya")
            logDataSource.logWarning(tag, "trackLogin: $trackLoginParams")
            analytics.setUserId(trackLoginParams.userId)
            analytics.setUserProperty("dmp_1plusx", "dmp_1plusx")
            analytics.setUserProperty("crm_id", auth?.gigyaId)
        }
    }

    /**
     * Builds one video bundle shared by every player event. The Event subtype then chooses the
     * event name and any extra keys. All branches report TrackSection.Secondary.
     */
    override fun onCategorySelected(event: Event) {
        val data = event.videoData
        val bundle = Bundle().apply {
            putString("video_vd_videoId", data.videoId)
            putString("video_vd_videoTitle", data.videoTitle)
            putString("video_VideoLivello1", data.livello1)
            putString("video_VideoLivello2", data.livello2)
            putString("video_VideoLivello3", data.livello3)
            putString("video_VideoLivello4", data.livello4)
            putString("video_VideoLivello5", data.livello5)
            putString("video_VideoLivello6", data.livello6)
            putString("video_Url", data.url)
            putString("video_Type", data.type)
            putString("video_vd_totalDuration", data.totalDuration)
            // The position is divided by 1000 before it is stored as a string. When the position
            // is null, the key is left out of the bundle entirely.
            data.currentPosition?.let {
                putString("video_vd_currentPosition", (it / 1000).toString())
            }
            putString("video_Autostart", data.autostart.value)
            putString("video_Ref", data.ref.value)
            // Unlike the other fields, a null advProfile is stored as an empty string rather than
            // as a null value.
            putString("video_AdvProfile", data.advProfile ?: "")
        }

        when (event) {
            is Event.PlayerReady -> {
                sendEvent(
                    params = bundle,
                    currentSection = TrackSection.Secondary,
                    eventName = "video_playerReady"
                )
            }

            is Event.Init -> {
                sendEvent(
                    params = bundle,
                    currentSection = TrackSection.Secondary,
                    eventName = "video_init"
                )
            }

            is Event.Play -> {
                // Only Play events carry the mute flag from the event itself, written as the text
                // "true" or "false".
                if (event.autoplayMute) {
                    bundle.putString("video_AutoplayMute", "true")
                } else {
                    bundle.putString("video_AutoplayMute", "false")
                }
                sendEvent(
                    params = bundle,
                    currentSection = TrackSection.Secondary,
                    eventName = "video_play"
                )
            }

            is Event.Ping -> {
                // Ping always reports "false" for the mute flag, whatever the player state.
                bundle.putString("video_AutoplayMute", "false")
                // The same seconds value as video_vd_currentPosition is repeated under the
                // ping-specific key.
                event.videoData.currentPosition?.let {
                    bundle.putString("video_currentPingValue", (it / 1000).toString())
                }
                // time is converted with toInt before it is formatted. The key is omitted when
                // time is null.
                event.time?.let { time ->
                    bundle.putString("video_ping_time_diff", time.toInt().toString())
                }
                sendEvent(
                    params = bundle,
                    currentSection = TrackSection.Secondary,
                    eventName = "video_ping"
                )
            }

            is Event.Advert -> {
                // Maps each outcome to its own event name: Cancelled to advstart, Failure to
                // adverror, Success to advend. Because this when is used as a value, a new
                // TrackOutcome subtype must be given a branch here.
                val name = when (event.outcome) {
                    is TrackOutcome.Cancelled -> "video_advstart"
                    is TrackOutcome.Failure -> "video_adverror"
                    is TrackOutcome.Success -> "video_advend"
                }
                sendEvent(
                    params = bundle,
                    currentSection = TrackSection.Secondary,
                    eventName = name
                )
            }

            is Event.Eof -> {
                sendEvent(
                    params = bundle,
                    currentSection = TrackSection.Secondary,
                    eventName = "video_eof"
                )
            }
        }
    }

    /**
     * Sends the raw element string under the same "share" event name that onQueueChanged uses. The
     * two are told apart only by their keys.
     */
    override fun onMessage(element: String) {
        sendEvent(
            params = bundleOf("element" to element),
            currentSection = TrackSection.Primary,
            eventName = "share"
        )
    }

    override fun onTrackChanged(trackNavParams: NavigationParams) {
        sendEvent(
            params = bundleOf(
                "element" to trackNavParams.elemNav.element,
                "ref" to trackNavParams.cameFrom
            ), currentSection = TrackSection.Primary, eventName = "tap_navigazione"
        )
    }

    /**
     * Only Audio items contribute a publication date. For any other item type, the
     * "pubblication_date" key is present but holds null.
     */
    override fun onQueueChanged(trackShareParams: ShareParams) {
        val item = trackShareParams.item
        val date = (item as? Audio)?.let {
            "${it.date}"
        }

        sendEvent(
            params = bundleOf(
                "element" to item.retrieveUrl().toString(),
                "pubblication_date" to date,
                "ref" to trackShareParams.cameFrom
            ), eventName = "share", currentSection = TrackSection.Primary
        )
    }

    /**
     * The action's name is lowercased to form the element value, and "ref" is always sent as null.
     */
    override fun onPlaybackError(trackPlayerActionParams: PlayerActionParams) {
        sendEvent(
            params = bundleOf("element" to trackPlayerActionParams.action.name.lowercase(), "ref" to null),
            eventName = "tap_player", currentSection = TrackSection.Primary
        )
    }

    /**
     * The item may be null here. The safe call then yields null, and toString turns it into the
     * text "null" for the element key.
     */
    override fun onResource(trackFavoriteParams: FavoriteParams) {
        val item = trackFavoriteParams.item
        val date = (item as? Audio)?.let {
            "${it.date}"
        }
        sendEvent(
            params = bundleOf(
                "element" to item?.retrieveUrl().toString(),
                "pubblication_date" to date,
                "ref" to trackFavoriteParams.cameFrom
            ), currentSection = TrackSection.Primary, eventName = "save"
        )
    }

    /**
     * The raw query is sent as the search term, with no common screen or ref keys.
     */
    override fun onSeries(trackSearchParams: SearchParams) {
        sendEvent(
            params = bundleOf("term" to trackSearchParams.query),
            currentSection = TrackSection.Primary,
            eventName = "search"
        )
    }

    /**
     * The boolean picks one of two event names, so the value travels in the name and not in the
     * params.
     */
    override fun onProgram(trackAutoPlayParams: AutoPlayParams) {
        val eventName = if (trackAutoPlayParams.value) {
            "autoplay_on"
        } else {
            "autoplay_off"
        }

        val params = bundleOf("ref" to null)

        sendEvent(
            params = params,
            currentSection = TrackSection.Primary,
            eventName = eventName
        )
    }

    /**
     * Uses the same on/off-by-name scheme as onProgram, with "ref" always null.
     */
    override fun onFavorite(trackDownloadWifiParams: DownloadWifiParams) {
        val eventName = if (trackDownloadWifiParams.value) {
            "wifi_download_on"
        } else {
            "wifi_download_off"
        }

        val params = bundleOf("ref" to null)

        sendEvent(
            params = params,
            currentSection = TrackSection.Primary,
            eventName = eventName
        )
    }

    /**
     * Maps each screen type to fixed page metadata and sends a screen_view event. The screen class
     * comes from the screen's origin, with null becoming empty.
     */
    override fun onPlaylist(trackScreenViewParams: ScreenViewParams) {
        val trackScreenView = trackScreenViewParams.trackScreenView
        // The mapping runs on the caller's thread before sendEvent. A branch that throws therefore
        // propagates to the caller, and no event is launched for that call.
        val data = when (trackScreenView) {
            is ScreenView.SearchScreen -> {
                FbaScreenData(
                    screenName = "http://audiohub.example/podcast/categorie/null/",
                    pageType = "lista_ricerca",
                    firstLevHierarchy = "audiohub",
                    secondLevHierarchy = "audiohub - podcast",
                    screenClass = trackScreenView.origin.orEmpty()
                )
            }

            is ScreenView.HelpScreen -> {
                FbaScreenData(
                    screenName = "http://www.acmeradio.example/app/ricerca/",
                    pageType = "lista_ricerca",
                    firstLevHierarchy = "acmeradio",
                    screenClass = trackScreenView.origin.orEmpty(),
                )
            }

            is ScreenView.ArchiveScreen -> {
                throw NullPointerException()
            }

            is ScreenView.SettingsScreen -> throw NullPointerException()
            is ScreenView.ChannelScreen -> throw NullPointerException()
            is ScreenView.PlayerScreen -> {
                FbaScreenData(
                    screenName = "http://www.acmeradio.example/app/riascolti/lista-riascolti",
                    pageType = "homepage_sezione_lista",
                    firstLevHierarchy = "acmeradio",
                    screenClass = trackScreenView.origin.orEmpty(),
                )
            }

            is ScreenView.ShowScreen -> {
                FbaScreenData(
                    screenName = "http://www.acmeradio.example/app/generi/",
                    pageType = "homepage_sezione_lista",
                    firstLevHierarchy = "acmeradio",
                    secondLevHierarchy = "acmeradio - podcast",
                    screenClass = trackScreenView.origin.orEmpty(),
                )
            }

            is ScreenView.FavoritesScreen -> {
                FbaScreenData(
                    screenName = "http://www.acmeradio.example/programmi/",
                    pageType = "homepage_sezione",
                    firstLevHierarchy = "acmeradio",
                    secondLevHierarchy = "acmeradio - radio",
                    thirdLevHierarchy = "acmeradio - radio - programmi",
                    screenClass = trackScreenView.origin.orEmpty(),
                )
            }

            is ScreenView.DownloadsScreen -> {
                FbaScreenData(
                    screenName = "http://www.acmeradio.example/app/riascolti",
                    pageType = "homepage_sezione",
                    firstLevHierarchy = "acmeradio",
                    screenClass = trackScreenView.origin.orEmpty(),
                )
            }

            is ScreenView.LibraryScreen -> {
                FbaScreenData(
                    screenName = "http://www.acmeradio.example/app/preferiti/",
                    pageType = "homepage_sezione",
                    firstLevHierarchy = "acmeradio",
                    screenClass = trackScreenView.origin.orEmpty(),
                )
            }

            is ScreenView.ProfileScreen -> {
                FbaScreenData(
                    screenName = "http://www.acmeradio.example/app/preferiti/lista-preferiti",
                    pageType = "homepage_sezione_lista",
                    firstLevHierarchy = "acmeradio",
                    screenClass = trackScreenView.origin.orEmpty(),
                )
            }

            is ScreenView.TopicScreen -> throw NullPointerException()

            is ScreenView.GenreScreen -> {
                FbaScreenData(
                    screenName = "http://www.acmeradio.example/podcast/generi/" + trackScreenView.genreName,
                    pageType = "lista_ricerca",
                    firstLevHierarchy = "acmeradio",
                    secondLevHierarchy = "acmeradio - podcast",
                    screenClass = trackScreenView.origin.orEmpty(),
                )
            }

            is ScreenView.EmptyScreen -> throw NullPointerException()

            is ScreenView.BrowseScreen -> {
                FbaScreenData(
                    screenName = "http://www.acmeradio.example/podcast/",
                    pageType = "homepage_sezione",
                    firstLevHierarchy = "acmeradio",
                    secondLevHierarchy = "acmeradio - podcast",
                    screenClass = trackScreenView.origin.orEmpty(),
                )
            }

            is ScreenView.CategoryScreen -> {
                FbaScreenData(
                    screenName = "http://audiohub.example/podcast/rubriche/null/",
                    pageType = "dettaglio_altro",
                    firstLevHierarchy = "audiohub",
                    secondLevHierarchy = "audiohub - podcast",
                    thirdLevHierarchy = "audiohub - podcast - audiohub",
                    screenClass = trackScreenView.origin.orEmpty(),
                )
            }

            is ScreenView.ProgramScreen -> {
                // Program and series screens use the item's own URL as the screen name, with null
                // becoming an empty string. ProgramScreen additionally passes its label as the
                // publication date.
                FbaScreenData(
                    screenName = trackScreenView.program.url.orEmpty(),
                    pageType = "dettaglio_altro",
                    firstLevHierarchy = "acmeradio",
                    secondLevHierarchy = "acmeradio - radio",
                    thirdLevHierarchy = "acmeradio - radio - programmi",
                    screenClass = trackScreenView.origin.orEmpty(),
                    pubblicationDate = trackScreenView.label
                )
            }

            is ScreenView.SeriesScreen -> {
                FbaScreenData(
                    screenName = trackScreenView.series.url.orEmpty(),
                    pageType = "dettaglio_altro",
                    firstLevHierarchy = "acmeradio",
                    secondLevHierarchy = "acmeradio - podcast",
                    screenClass = trackScreenView.origin.orEmpty(),
                )
            }

            is ScreenView.AudioScreen -> {
                val audio = trackScreenView.audio
                // Audio screens carry the audio's date as the publication date and use the audio
                // URL as the screen name.
                FbaScreenData(
                    screenName = audio.url.orEmpty(),
                    pageType = "dettaglio_audio",
                    firstLevHierarchy = "acmeradio",
                    secondLevHierarchy = "acmeradio - podcast",
                    screenClass = trackScreenView.origin.orEmpty(),
                    pubblicationDate = audio.date
                )
            }

            is ScreenView.RecentScreen -> throw NullPointerException()
            is ScreenView.ErrorScreen -> throw NullPointerException()
            is ScreenView.HomeScreen -> {
                FbaScreenData(
                    screenName = "http://www.acmeradio.example/",
                    pageType = "homepage",
                    firstLevHierarchy = "acmeradio",
                    secondLevHierarchy = "acmeradio - home",
                    screenClass = trackScreenView.origin.orEmpty(),
                )
            }

            is ScreenView.OfflineScreen -> {
                FbaScreenData(
                    screenName = "http://www.acmeradio.example/webradio/",
                    pageType = "homepage_sezione",
                    firstLevHierarchy = "acmeradio",
                    secondLevHierarchy = "acmeradio - musica",
                    thirdLevHierarchy = "acmeradio - musica - webradio",
                    screenClass = trackScreenView.origin.orEmpty(),
                )
            }

            is ScreenView.LoginScreen -> {
                FbaScreenData(
                    screenName = "http://www.acmeradio.example/podcast/lista/",
                    pageType = "homepage_sezione_lista",
                    firstLevHierarchy = "acmeradio",
                    secondLevHierarchy = "acmeradio - podcast",
                    screenClass = trackScreenView.origin.orEmpty(),
                )
            }

            is ScreenView.RootScreen -> throw NullPointerException()

            else -> throw IllegalArgumentException()
        }

        // Hierarchy levels map to "Testata" and the two "article_cat" keys. "modalita_pagina" and
        // "page_refresh" are constants, and "ref" comes from openFrom.
        val params = bundleOf(
            "screen_name" to data.screenName,
            "screen_class" to data.screenClass,
            "page_Type" to data.pageType,
            "Testata" to data.firstLevHierarchy,
            "article_cat_1" to data.secondLevHierarchy,
            "article_cat_2" to data.thirdLevHierarchy,
            "modalita_pagina" to "free",
            "pubblication_date" to data.pubblicationDate,
            "page_refresh" to "no_refresh",
            "ref" to trackScreenViewParams.openFrom
        )

        // Arguments are passed positionally, in the order of sendEvent's parameters: event name,
        // section, params.
        sendEvent("screen_view", TrackSection.Primary, params)
    }

    /**
     * The caller's bundle is changed later, inside the coroutine, when the common params are
     * merged in, so callers must not reuse or change it after this call. currentSection appears
     * only in the warning log and is never added to the event params.
     */
    private fun sendEvent(
        eventName: String,
        currentSection: TrackSection,
        params: Bundle,
    ) {
        launch {
            // Common params are fetched on every send and put last, so they take precedence over
            // event keys with the same name.
            params.putAll(buildCommonParams())
            logDataSource.logWarning(tag, "$eventName - $currentSection")
            analytics.logEvent(eventName, params)
        }
    }
}
