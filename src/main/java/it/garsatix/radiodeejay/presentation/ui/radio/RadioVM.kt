/*
 * Backs the radio screens of the app. On construction it starts several independent IO coroutines:
 * one each for the startup routine, today's schedule plus the live broadcast, featured programs,
 * web radios, the program list, the user-dependent loads and a schedule fetch. Each coroutine
 * writes its slice of radioState or programsState on the main thread. The schedule field is shared
 * between the schedule load and the broadcast collector, which uses it to label the on-air slot. A
 * main-looper Handler then advances the live header every 2 s. Player updates refresh listened
 * progress in the resume list.
 */
package it.garsatix.radiodeejay.presentation.ui.radio

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.audio.usecase.GetLastAudiosBySectionUC
import brands.SingleBrandUseCase
import app.dvr.DvrHelper
import app.favorites.FavoritesLoader as FavoritesUseCase
import app.home.HomeHeaderState
import home.HomeByBrandUseCase
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.content.Program
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.MutableStateFlow
import it.android.gedi.onepodcast.domain.model.content.Speaker
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.content.PlayableItem
import app.content.PlayingAudio
import app.content.ScheduledProgram
import app.content.WebRadio
import app.navigation.PageCode
import org.joda.time.DateTime
import coroutine.contract.IntSuspendAction as LastProgramsUseCase
import scheduling.AgendaUseCase
import scheduling.FetchAndSaveScheduleToDbUseCase
import scheduling.GetScheduleExpirationDateUseCase
import app.util.getFormattedString
import base.viewmodel.PlayerStateViewModel
import webradio.AudiosByCodeUseCase
import webradio.WebRadiosUseCase

class RadioVM(
    val getProgramsByBrandUC: LastProgramsUseCase,
    val dvrHelper: DvrHelper,
    val getWebRadioUC: WebRadiosUseCase,
    val getScheduleByDateUC: AgendaUseCase,
    val getSingleBrandUC: SingleBrandUseCase,
    val getLastAudiosBySectionUC: GetLastAudiosBySectionUC,
    val getWebRadioByBroadcasterAndIdUC: AudiosByCodeUseCase,
    val getHomeByBrandUC: HomeByBrandUseCase,
    val getFavoritesBySectionUC: FavoritesUseCase,
    val fetchAndSaveScheduleToDbUC: FetchAndSaveScheduleToDbUseCase,
    val getScheduleExpirationDateUC: GetScheduleExpirationDateUseCase,
    ) :  PlayerStateViewModel(){

    /**
     * State of the radio home screen; every write goes through copy on the main thread, so
     * concurrent loads each change only their own field.
     */
    val radioState = MutableLiveData(RadioState())
    /**
     * State of the programs screen: program list, schedule shown and the weekday it belongs to.
     */
    val programsState = MutableLiveData(ProgramsState())
    /**
     * Despite its name, this holds the favorites load started on login. It is kept so that a
     * logout can cancel it.
     */
    var programsJob: Job? = null
    /**
     * Holds the resume-list load started on login, cancelled on logout like programsJob.
     */
    var scheduleJob: Job? = null
    /**
     * Today's schedule, null until the first fetch returns; read by the broadcast collector to
     * find the on-air slot.
     */
    var schedule: List<ScheduledProgram>? = null
    /**
     * Set by the broadcast collector: -1 when no slot matches, null when the schedule has not
     * loaded.
     */
    var currentProgramIndex: Int? = 0
    /**
     * Bound to the main looper, so ticks posted from IO threads still run on the main thread where
     * LiveData can be set.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * resumeAudios stays null until a load fills it; onPlayerStateChanged does nothing while it is
     * null.
     */
    data class RadioState(
        val homeHeaderState: HomeHeaderState? = null,
        val programs: List<Program> = emptyList(),
        val webradios: List<WebRadio> = emptyList(),
        val resumeAudios: List<Audio>? = null,
        val favorites: List<Program> = emptyList(),
        val playingAudioId: String? = null
    )

    /**
     * dayOfSchedule defaults to the Joda weekday at creation, from 1 for Monday to 7 for Sunday.
     */
    data class ProgramsState(
        val programs: List<Program> = emptyList(),
        val schedule: List<ScheduledProgram> = emptyList(),
        val dayOfSchedule: Int = DateTime.now().dayOfWeek().get(),
    )

    override fun onCleared() {
        // Drops any pending progress tick so no callback touches this view model after it is
        // cleared.
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The launches below run in parallel with no ordering between them. Only the broadcast
     * collector waits, because it starts after the schedule fetch in the same coroutine.
     */
    override fun initVM() {
        viewModelScope.launch(Dispatchers.IO) {
            StartupCoroutine(this@RadioVM).run()
        }
        viewModelScope.launch(Dispatchers.IO) {
            val nowDate = DateTime.now()
            schedule = getScheduleByDateUC.fetch(nowDate)
            withContext(Dispatchers.Main) {
                programsState.value = programsState.value?.copy(schedule = schedule ?: emptyList())
            }
            dvrHelper.observeState().filterNotNull().distinctUntilChanged().collect { broadcasts ->
                val onAir = broadcasts.firstOrNull { it.brand.id == "garsatix" }
                if (onAir != null) {
                    currentContent = onAir
                    // First scheduled slot of the on-air program that has not ended yet
                    val programIndex = schedule?.indexOfFirst {
                        it.id == onAir.id && it.endDate.isAfter(DateTime.now())
                    }
                    currentProgramIndex = programIndex
                    // An index of -1 gives null through getOrNull, so the labels below fall back
                    // to the broadcast's own data.
                    val currentProgram = programIndex?.let { schedule?.getOrNull(it) }
                    // Each label prefers the scheduled slot's time range and otherwise uses
                    // onAir.timeRange().
                    val startLabel = currentProgram?.getTimeRange()?.first?.let { getFormattedString(2132017416, it) }
                        ?: getFormattedString(2132017416, onAir.timeRange().first)
                    val endLabel = currentProgram?.getTimeRange()?.second?.let { getFormattedString(2132017860, it) }
                        ?: getFormattedString(2132017860, onAir.timeRange().second)
                    // Speakers come from the slot when one matched, else from Speaker chapters of
                    // the broadcast, else an empty string.
                    val speakers = currentProgram?.speakers?.joinToString(", ")
                        ?: onAir.chapters?.filterIsInstance<Speaker>()?.map { it.name }?.joinToString(", ")
                        ?: ""
                    // A time label is built only when both parts are non-blank, joined by one
                    // space; otherwise the header gets an empty string.
                    val timeLabel = if (startLabel.isNotBlank() && endLabel.isNotBlank()) "$startLabel $endLabel" else null
                    // Cover falls back from the app cover to the extra-large fallback image, then
                    // to an empty string.
                    val cover = onAir.images?.coverAppOrFallback
                        ?: onAir.fallbackImages?.extraLargeOrFallback
                        ?: ""
                    val headerState = HomeHeaderState(
                        cover,
                        null,
                        false,
                        onAir.title,
                        getFormattedString(2132017468),
                        speakers,
                        timeLabel ?: "",
                        onAir.elapsedMillis(),
                        onAir.elapsedMillis(),
                        onAir.durationMillis().toInt()
                    )
                    // Seeds the tick state from the broadcast. For example, 60 min in a 120 min
                    // slot gives position 3 600 000 of 7 200 000 ms.
                    liveDuration.value = onAir.durationMillis()
                    livePosition.value = onAir.elapsedMillis()
                    liveStartPosition.value = onAir.elapsedMillis()
                    // Clearing pending ticks first keeps a single 2 s chain. Without it, each
                    // broadcast update would add another loop and the bar would move faster.
                    mainHandler.removeCallbacksAndMessages(null)
                    mainHandler.postDelayed({ updateLiveProgress() }, 2000L)
                    withContext(Dispatchers.Main) {
                        radioState.value = radioState.value?.copy(homeHeaderState = headerState)
                    }
                }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // A null home leaves programs unchanged.
            val home = getHomeByBrandUC.repository.getHomeContent()
            home?.let {
                withContext(Dispatchers.Main) {
                    radioState.value =
                        radioState.value?.copy(programs = it.programsFeatured)
                }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // When the repository returns null, a fallback brand with id "garsatix" is used so web
            // radios still load.
            val brand = getSingleBrandUC.repository.getGarsatixBrand(false) ?: Brand("garsatix", "", "", null)
            // A null result leaves webradios unchanged.
            val webRadios = getWebRadioUC.fetchBrand(brand)
            webRadios?.let {
                withContext(Dispatchers.Main) {
                    radioState.value = radioState.value?.copy(webradios = it)
                }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // A null result leaves programsState unchanged.
            val programs = getProgramsByBrandUC.handle(1, 3) as List<Program>?
            programs?.let {
                withContext(Dispatchers.Main) {
                    // The schedule is copied in as well. If this runs before the schedule fetch,
                    // it writes an empty list that the fetch then replaces. Either order ends with
                    // the loaded schedule.
                    programsState.value = programsState.value?.copy(programs = it, schedule = schedule ?: emptyList())
                }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            userState.asFlow().collect {
                // A null user means logged out: pending user loads are cancelled and user state is
                // cleared on the main thread.
                if (userState.value == null) {
                    if (programsJob?.isActive == true) {
                        programsJob?.cancel()
                    }
                    if (scheduleJob?.isActive == true) {
                        scheduleJob?.cancel()
                    }
                    withContext(Dispatchers.Main) {
                        ClearStateCoroutine(this@RadioVM)()
                    }
                } else {
                    // For a logged-in user, filters are reset first on the main thread, then
                    // favorites and resume audios load in parallel.
                    withContext(Dispatchers.Main) {
                        ResetFiltersCoroutine(this@RadioVM)()
                    }
                    programsJob = viewModelScope.launch(Dispatchers.IO) {
                        FavoritesLoadCoroutine(this@RadioVM)()
                    }
                    scheduleJob = viewModelScope.launch(Dispatchers.IO) {
                        ResumeLoadCoroutine(this@RadioVM)()
                    }
                }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Fetches the "garsatix" schedule through the repository in its own coroutine,
            // independent of the loads above.
            fetchAndSaveScheduleToDbUC.repository.fetchSchedule("garsatix")
        }
    }

    /**
     * Runs on the main thread so the read-modify-write of radioState cannot interleave with other
     * writers.
     */
    override suspend fun onPlayerStateChanged(playingAudio: PlayingAudio): Unit = withContext(Dispatchers.Main) {
        val currentState = radioState.value
        currentState?.resumeAudios?.let {
            val newAudios = it.toMutableList()
            if (playingAudio.playing) {
                // Audio ids are matched as strings against the player's id.
                val audioIndex = newAudios.indexOfFirst { audio ->
                    audio.id.toString() == playingAudio.id
                }
                // Only a playing item with a positive position updates listened progress; paused
                // items keep their stored values.
                if (audioIndex != -1 && playingAudio.position > 0) {
                    val currentAudio = newAudios[audioIndex]
                    // Integer division by 1000, so a position of 90 500 gives 90.
                    val listened = playingAudio.position / 1000
                    val duration = playingAudio.duration / 1000
                    val updatedAudio = currentAudio.copyWithListened(listened, duration)
                    newAudios[audioIndex] = updatedAudio as Audio
                }
            }
            withContext(Dispatchers.Main) {
                // Sets playingAudioId while playing and clears it when playback stops, so one item
                // at most is marked.
                radioState.value = radioState.value?.copy(
                    resumeAudios = newAudios,
                    playingAudioId = if (playingAudio.playing) playingAudio.id else null
                )
            }
        }
    }

    /**
     * Live header progress within the on-air slot, in ms. Written from the broadcast collector on
     * an IO thread, hence state flows rather than LiveData.
     */
    val liveDuration = MutableStateFlow(0L)
    val livePosition = MutableStateFlow(0L)
    val liveStartPosition = MutableStateFlow(0L)

    /**
     * Advances the live header by one 2 s tick and schedules the next, until the slot ends; a new
     * broadcast update restarts it from the broadcast's own position.
     */
    fun updateLiveProgress() {
        // Capped at the slot end. For example, 59 000 of 60 000 ms gives min(61 000, 60 000) = 60
        // 000, and no further tick is posted.
        val position = minOf(livePosition.value + 2000L, liveDuration.value)
        livePosition.value = position
        radioState.value = radioState.value?.let { state ->
            state.copy(homeHeaderState = state.homeHeaderState?.copy(progress = position, current = position))
        }
        if (position < liveDuration.value) mainHandler.postDelayed({ updateLiveProgress() }, 2000L)
    }

    /**
     * Called each time the radio screen starts: refreshes the stored schedule once a day.
     */
    fun monitorRadioState() {
        // Each call launches a new coroutine.
        viewModelScope.launch(Dispatchers.IO) { ScheduleRefreshCoroutine(this@RadioVM).run() }
    }

    /**
     * Shows the schedule of the day of date in the programs screen.
     */
    fun loadScheduleByDate(date: DateTime) {
        // The load runs on IO; the date decides which day's schedule is shown.
        viewModelScope.launch(Dispatchers.IO) { ShowScheduleByDateCoroutine(date, this@RadioVM)() }
    }

    /**
     * Plays the station's web radio with the given id (from a web-radio link).
     */
    fun loadWebRadio(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val brand = getSingleBrandUC.repository.getGarsatixBrand(false) ?: Brand("garsatix", "", "", null)
            // A non-numeric id such as "abc" yields null, so nothing plays; "42" fetches item 42
            // for the brand.
            val webRadio = id.toLongOrNull()?.let { getWebRadioByBroadcasterAndIdUC.fetchBrandContent(brand, it) }
            webRadio?.let { playAudio(it) }
        }
    }

    fun playAudio(toPlay: PlayableItem) {
        // toPlay must be an AudioContent, otherwise the cast throws. Playback is tagged with the
        // HomeRadio page code.
        playCatalog(toPlay as AudioContent, PageCode.HomeRadio())
    }

    // Last in the class, so that every property above is set before the loads start. The view
    // model is shared by the radio screens of the activity, so it loads once, not per screen.
    init {
        initVM()
    }
}
