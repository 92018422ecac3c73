/*
 * Keeps the current on-air radio of every brand in the radio section, fetching each from the
 * repository and publishing the non-null ones as a list. init clears all state, seeds the
 * per-brand maps, fetches every brand, emits the list once, schedules a full reload on the
 * main-thread handler for when the earliest programme ends, and restarts DetectChangeProgramJob.
 * forceRefreshOnAirRadio and updateRadioAndEmit update the same maps, while clear drops them and
 * cancels the pending reload and job. Coroutines run on the IO dispatcher under a SupervisorJob,
 * so a failing child does not cancel its siblings.
 */
package app.dvr

import android.os.Handler
import android.os.Looper
import app.brand.BrandSection
import app.content.PlayableItem
import app.domain.repository.OnAirRadioRepository
import app.usecase.GetBrandsBySection
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.content.OnAirRadio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.shareIn
import app.content.PlayingAudio
import kotlinx.coroutines.launch
import org.joda.time.Duration
import timber.log.Timber
import kotlin.coroutines.CoroutineContext
import kotlin.math.max

class OnAirRadioManager(
    internal val radioRepository: OnAirRadioRepository,
    private val getBrandsBySection: GetBrandsBySection,
) : DvrHelper, CoroutineScope {

    private var refreshJob: Job? = null
    /**
     * Milliseconds until the next full reload; set by updateRefreshInterval before init posts the
     * delayed reload.
     */
    internal var refreshIntervalMs = 0L

    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()
    internal val handler = Handler(Looper.getMainLooper())

    override val currentRadio = MutableStateFlow<OnAirRadio?>(null)
    /**
     * Keyed by brand id; a null value means the brand is known but has no on-air radio yet.
     */
    internal val radiosByBrand: MutableMap<String?, OnAirRadio?> = mutableMapOf()
    /**
     * Replay of one lets a late subscriber get the last emitted list at once.
     */
    private val radiosFlow = MutableSharedFlow<List<OnAirRadio>>(
            replay = 1,
    )
    /**
     * Per brand, radios appended only when they end later than the last entry, so the ends rise
     * along the list.
     */
    internal val radioHistoryByBrand: MutableMap<String?, MutableList<OnAirRadio>> = mutableMapOf()
    internal val selectedRadio: MutableStateFlow<PlayingAudio?> = MutableStateFlow(null)

    override fun observeState(): SharedFlow<List<OnAirRadio>> {
        return radiosFlow.asSharedFlow()
    }

    /**
     * Emits the given radio first, then every non-null value of currentRadio.
     */
    fun observeRadio(
        startingOnAirRadio: OnAirRadio,
    ): Flow<OnAirRadio> {

        return currentRadio.asStateFlow()
            .filterNotNull()
            .onStart {
                emit(startingOnAirRadio)
            }
    }

    /** The on-air radio of this brand as it is refreshed, starting from the given one. */
    override fun currentOnAirRadio(onAirRadio: OnAirRadio): SharedFlow<OnAirRadio?> =
        observeRadio(onAirRadio)
            .shareIn<OnAirRadio?>(this, SharingStarted.WhileSubscribed(), replay = 1)
            .onSubscription(DvrOnSubscriptionLogger(onAirRadio))

    // Refreshes every brand's radio now; RefreshRadioTask schedules the next run itself.
    fun runTask() {
        launch { RefreshRadioTask(this@OnAirRadioManager).run() }
    }

    override suspend fun init() {
        clear()

        val brands = getBrandsBySection(section = BrandSection.RADIO)

        brands.forEach {
            radiosByBrand[it.id] = null
            radioHistoryByBrand[it.id] = mutableListOf()
        }

        val deferredRadios = brands.map { brandRadio ->
            coroutineScope {
                async {
                    val onAirRadio = radioRepository.fetchBrandOptional(brand = brandRadio)
                    // emit is false here so init publishes one combined list instead of one per
                    // brand.
                    updateRadioAndEmit(brand = brandRadio, onAirRadio = onAirRadio, emit = false)
                }
            }
        }

        updateRefreshInterval()

        // reload everything once the earliest running programme has ended
        handler.postDelayed({
            // Calls init again, which clears state and schedules the following reload.
            launch { init() }
        }, refreshIntervalMs)

        deferredRadios.awaitAll()

        radiosFlow.emit(radiosByBrand.values.filterNotNull())

        // Cancels the previous detection job so that only one runs at a time.
        refreshJob?.cancel()
        refreshJob = launch {
            DetectChangeProgramJob(helper = this@OnAirRadioManager).invoke()
        }
    }

    override fun setupWithFlows(playingAudioFlow: Flow<PlayingAudio?>) {

        // Mirrors every playing-audio value into selectedRadio for as long as the manager's
        // context lives.
        playingAudioFlow.map { playingAudio ->
            selectedRadio.value = playingAudio
        }.launchIn(CoroutineScope(coroutineContext))
    }

    override suspend fun forceRefreshOnAirRadio(): Boolean {

        val brands = getBrandsBySection(
            section = BrandSection.RADIO
        )

        // Brands are fetched in order, and the loop stops at the first one whose new programme
        // starts after the end of its first history entry, leaving later brands unfetched. With an
        // empty history, isAfter(null) compares against now.
        for (brandRadio in brands) {

            val onAirRadio: OnAirRadio? = radioRepository.fetchBrandOptional(brand = brandRadio)

            updateRadioAndEmit(brand = brandRadio, onAirRadio = onAirRadio, emit = true)

            val start = onAirRadio?.start
            if (start != null && start.isAfter(radioHistoryByBrand[brandRadio.id]?.firstOrNull()?.end)) {
                return true
            }
        }
        return false
    }


    override fun clear() {
        radioHistoryByBrand.clear()
        // Drops the pending reload posted by init.
        handler.removeCallbacksAndMessages(null)
        refreshJob?.cancel()
        refreshJob = null
        radiosByBrand.clear()
        radioHistoryByBrand.clear()
    }

    fun updateRefreshInterval() {
        // Default used when no brand has a radio.
        refreshIntervalMs = 10 * 1000L

        when (
            val onAirRadio = radiosByBrand.values
                .filterNotNull()
                .minByOrNull { radio ->
                    radio.end
                }
        ) {
            null -> {}

            else -> {

                // one second after the earliest end, but never sooner than 20 s
                refreshIntervalMs = max(
                    Duration(null, onAirRadio.end).plus(1000L).millis,
                    20 * 1000L
                )

                Timber.tag("DvrHelper")
                Timber.d("REFRESH_RADIO Next refresh for ${onAirRadio.title} will be in ${refreshIntervalMs / 1000} s")
            }
        }
    }

    suspend fun updateRadioAndEmit(
        brand: Brand,
        onAirRadio: OnAirRadio?,
        emit: Boolean,
    ) {

        if (onAirRadio == null) return
        val currentInMap = radiosByBrand[brand.id]

        // An unchanged id returns without storing, emitting or touching history.
        if (currentInMap != null && onAirRadio.id == currentInMap.id) {

            // don't emit if a new value wasn't added
            return
        }

        Timber.tag("DvrHelper")
        Timber.d("updateListAndEmit, onAirRadio=$onAirRadio, emit = $emit")

        radiosByBrand[brand.id] = onAirRadio

        if (emit) {
            radiosFlow.emit(
                radiosByBrand.values.filterNotNull()
            )
        }

        // isAfter(null) compares against now, so with an empty history only a radio ending in the
        // future is added.
        if (onAirRadio.end.isAfter(radioHistoryByBrand[brand.id]?.lastOrNull()?.end)) {
            radioHistoryByBrand[brand.id]?.add(onAirRadio)
        }
    }
}
