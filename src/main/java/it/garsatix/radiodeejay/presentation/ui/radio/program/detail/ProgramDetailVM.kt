/*
 * Builds the detail screen of one radio program and keeps a single LiveData state of it up to
 * date. initVM takes the program from the navigation arguments, or fetches it by id, and shows a
 * first header. It then loads up to 4 episodes and 3 pills and picks the header audio: the last
 * resumed one, otherwise the newest episode. Favorite status, download status and player progress
 * are merged into the same state as they change. initVM has to run first, because loadAudiosByDate
 * returns early until a program is in the state. Fetching runs on Dispatchers.IO, and state writes
 * are switched to Main.
 */
package it.garsatix.radiodeejay.presentation.ui.radio.program.detail

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.audio.usecase.GetAudioByIdUCImpl
import app.audio.usecase.SearchAudiosByProgramIdUseCase
import app.content.PlayingAudio
import app.date.DateFormats
import app.download3.GetDownloadStateForMediaUC
import app.download3.ToggleSeriesDownloadUC2
import app.favorites.IsFavoriteUC
import app.favorites.SetFavoriteUC
import usecase.GetOnairProgramUseCase
import coroutine.contract.LongSuspendAction as GetProgramByIdUseCase
import app.resume.usecase.GetSingleProgramStateUseCase
import app.analytics2.AnalyticsEvents as TrackEventContract
import app.schedule.GetScheduledProgramUseCase
import tracking.TrackerRepositoryWrapper as TrackFavoritesUC
import listener.ResultListener as TrackPlayerActionUCImpl
import app.url.UrlLogHolder as BuildUrlLogHolderUseCaseImpl
import app.util.getFormattedString
import auth.Auth as BAuth
import download.handler.DownloadUtilDelegate
import app.util.isNotNull
import app.home.HomeHeaderState
import app.navigation.ContentType
import app.navigation.DownloadStatus
import app.navigation.ItemInfo
import app.navigation.ProgramType
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.Program
import it.garsatix.radiodeejay.R
import base.viewmodel.BaseViewModel.UiEvent as ExpAction
import base.viewmodel.FavoriteContentDelegate
import base.viewmodel.PlayerStateViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import program.detail.ProgramDetailFragmentArgs
import org.joda.time.DateTime
import org.joda.time.LocalDate

class ProgramDetailVM(
    savedStateHandle: SavedStateHandle,

    private val getProgramByIdUC: GetProgramByIdUseCase,
    private val searchAudiosByProgramIdUC: SearchAudiosByProgramIdUseCase,
    private val getOnairProgramUC: GetOnairProgramUseCase,
    private val getScheduledProgramUC: GetScheduledProgramUseCase,
    private val getSingleProgramStateUC: GetSingleProgramStateUseCase,
    private val getAudioByIdUC: GetAudioByIdUCImpl,
    buildShareUrlUC: BuildUrlLogHolderUseCaseImpl,
    // Favorites/Downloads
    private val setFavoriteUC: SetFavoriteUC,
    private val auth: BAuth<Context>,
    private val isFavoriteUC: IsFavoriteUC,
    private val toggleDownloadEpisodeUC: ToggleSeriesDownloadUC2,
    private val getDownloadStateForMediaUC: GetDownloadStateForMediaUC,
    private val trackPlayerAction: TrackPlayerActionUCImpl,
    private val trackFavorites: TrackFavoritesUC,
    private val froomleManager: TrackEventContract
) : PlayerStateViewModel() {
    /**
     * Immutable UI snapshot. Every update copies the current value, so fields that an update does
     * not touch keep their old values.
     */
    data class ProgramDetailState(
        val homeHeaderState: HomeHeaderState? = null,
        val program: Program? = null,
        val episodes: List<Audio>? = null,
        val pills: List<Audio>? = null,
        val selectedDate: DateTime? = null,
        val speakers: String? = null,
        val playingAudioId: String? = null,

        val isFavorite: Boolean = false
    )

    /**
     * Hands the injected auth instance to the base class.
     */
    override fun getAuthProvider(): BAuth<Context> = auth

    // The download and program collectors of the last initVM; a view created again replaces them.
    private var downloadJob: Job? = null
    /**
     * Cancelling both jobs before relaunching keeps at most one download observer and one program
     * load running, so repeated initVM calls do not stack up collectors.
     */
    private var loadJob: Job? = null

    override fun initVM() {
        // First setup with isFavorite false, so the favorite control is usable before the real
        // value arrives. The collector below configures it again with each value from the flow.
        setupFavoriteSection(
            isUserAuthenticated = auth.isLoggedIn(),
            isFavorite = false,
            setFavoriteUC = setFavoriteUC,
            updateProgram = ::updateFavorite,
            showPopup = ::sendActionToChannel,
            trackFavorite = trackFavorites,
            trackPlayerAction = trackPlayerAction
        )
        // The download delegate launches in viewModelScope and receives login2 as its login
        // callback.
        downloadStateHandler.setDependencies(
            viewModelScope,
            toggleDownloadEpisodeUC,
            ::login2
        )

        downloadJob?.cancel()
        downloadJob = downloadStateHandler.observeDownloadStateChanges(getDownloadStateForMediaUC, ::updateDownloadState)
        loadJob?.cancel()
        // Program resolution order: a Program object from the arguments, then a fetch by
        // programId, otherwise null. A null program closes the dialog and stops the load.
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            // -1 means no program id was passed
            val program = savedProgramState.program
                ?: if (savedProgramState.programId != -1L) getProgramByIdUC(savedProgramState.programId) as Program? else null

            if (program == null)
                sendActionToChannel(ExpAction.DismissDialog())

            program ?: return@launch
            // Reached only when a program was found.
            froomleManager.trackReset()

            // This runs as a child coroutine so the loading below is not blocked. Collection lasts
            // until the next initVM replaces loadJob, or viewModelScope ends.
            launch {
                // If flow returns null, nothing is collected and isFavorite stays false in the
                // state.
                isFavoriteUC.flow(program.id.toString(), ItemInfo.Program)?.collect { isFavorite ->
                    val isLoggedIn = auth.isLoggedIn()
                    setupFavoriteSection(
                        isUserAuthenticated = isLoggedIn,
                        isFavorite = isFavorite,
                        setFavoriteUC = setFavoriteUC,
                        updateProgram = ::updateFavorite,
                        showPopup = ::sendActionToChannel, trackFavorite = trackFavorites, trackPlayerAction = trackPlayerAction
                    )
                    // updateFavorite sets LiveData.value, so it is switched to Main from this IO
                    // coroutine.
                    withContext(Dispatchers.Main) { updateFavorite(isFavorite) }
                }
            }

            sendActionToChannel(
                ExpAction.ScreenNameEvent(program, null)
            )
            // Only the LIVE schedule entry is queried. Its speakers are joined with joinToString's
            // default separator, so ["A", "B"] becomes "A, B"; no entry gives "" in the header.
            val scheduled = getScheduledProgramUC.repository.getScheduledProgram(
                program.id,
                ProgramType.LIVE
            )
            // Placeholder header with no episode label, no title and zero progress. Cover and name
            // can show before the slower audio lookups below finish.
            var headerState = HomeHeaderState(
                program.coverAppImages?.coverAppOrFallback ?: program.images?.extraLargeOrFallback ?: "",
                null,
                false,
                program.name,
                "",
                scheduled?.speakers?.joinToString() ?: "",
                "",
                0L,
                0L,
                0
            )

            // This also puts program into the state early, which loadAudiosByDate relies on later
            // in this load.
            showHeaderStateLambda(headerState, program, scheduled?.speakers?.joinToString())
            var currentProgress = getSingleProgramStateUC.getSingleProgramState(program.id.toString())

            // A last value of -1 counts as no resumed audio. A result that is not an Audio also
            // gives null because of the safe cast.
            var currentAudio = if (currentProgress != null && currentProgress.last != -1L)
                (getAudioByIdUC(currentProgress.last.toString()) as? Audio)
            else
                null

            // Only the first page is fetched. filterIsInstance drops non-Audio items, and a null
            // result stays null until it is turned into an empty list when published.
            val episodes =
                searchAudiosByProgramIdUC.fetchWithFilters(
                    program.id,
                    filters = listOf(ContentType.RADIO_EPISODE),
                    page = 1,
                    itemNumber = 4
                )
                    ?.filterIsInstance<Audio>()

            val pills =
                searchAudiosByProgramIdUC.fetchWithFilters(
                    program.id,
                    filters = listOf(ContentType.RADIO_PILL),
                    page = 1,
                    itemNumber = 3
                )?.filterIsInstance<Audio>()

            // The label says "episode" for a resumed audio. When nothing is resumed it falls back
            // to the latest-episode text and to the first of the up to 4 fetched episodes, which
            // may also be null.
            var eploder = getFormattedString(R.string.episode)
            if (currentAudio == null) {
                eploder = getFormattedString(R.string.latest_episode_h)
                currentAudio = episodes?.firstOrNull()
            }

            // Final header: title, listened and duration come from the chosen audio. Each is "" or
            // 0 when there is none, for example when the program has no episodes.
            headerState =
                HomeHeaderState(
                    program.coverAppImages?.coverAppOrFallback
                        ?: program.images?.extraLargeOrFallback ?: "",
                    null,
                    false,
                    program.name,
                    eploder,
                    scheduled?.speakers?.joinToString() ?: "",
                    currentAudio?.displayName() ?: "",
                    currentAudio?.listened ?: 0L,
                    0L,
                    currentAudio?.duration ?: 0
                )
            // Seeds the inherited player fields from the header audio, using 0 for duration and
            // progress when there is none.
            currentContent = currentAudio
            durationFlow.set(currentAudio?.duration?.toLong() ?: 0L)
            progressFlow.set(currentAudio?.listened ?: 0L)

            // Without an episode date the default lists are published together with the header.
            // With one, the header is pushed first and the lists come from a date query instead of
            // the lists fetched above.
            if (savedProgramState.episodeDate == null) {
                withContext(Dispatchers.Main) {
                    this@ProgramDetailVM.state.value = this@ProgramDetailVM.state.value?.copy(
                        homeHeaderState = headerState,
                        program = program,
                        episodes = episodes ?: emptyList(),
                        pills = pills ?: emptyList(),
                        speakers = scheduled?.speakers?.joinToString()
                    )
                }
            } else {
                withContext(Dispatchers.Main) {
                    showHeaderStateLambda(headerState, program, scheduled?.speakers?.joinToString())
                }
                val episodeDate = savedProgramState.episodeDate
                // Joda's parseDateTime throws if the saved string does not match
                // DATE_SLASH_FORMAT.
                loadAudiosByDate(DateFormats.DATE_SLASH_FORMAT.parseDateTime(episodeDate))
            }
        }
    }

    val favoriteSection = FavoriteContentDelegate()
    val downloadStateHandler = DownloadUtilDelegate()
    /**
     * Navigation arguments restored from the saved state: program, programId and episodeDate are
     * read in initVM.
     */
    private val savedProgramState = ProgramDetailFragmentArgs.fromSavedStateHandle(savedStateHandle)
    /**
     * Starts from an empty state rather than null, because every update uses state.value?.copy and
     * would be skipped on a null value.
     */
    val state: MutableLiveData<ProgramDetailState?> = MutableLiveData(ProgramDetailState())

    fun setupFavoriteSection(
        isUserAuthenticated: Boolean,
        isFavorite: Boolean,
        setFavoriteUC: SetFavoriteUC,
        updateProgram: (Boolean) -> Unit,
        showPopup: (ExpAction) -> Unit,
        trackFavorite: TrackFavoritesUC,
        trackPlayerAction: TrackPlayerActionUCImpl

    ) {
        // The delegate gets the update and popup callbacks and the tracker, so favorite toggles
        // from the UI can report back into this state.
        favoriteSection.configure(
            isUserAuthenticated,
            isFavorite,
            ItemInfo.Program,
            setFavoriteUC,
            updateProgram,
            showPopup,
            trackFavorite,
            trackPlayerAction
        )
    }

    // Pushes the header, program and speakers to the UI state on the main thread
    private suspend fun showHeaderStateLambda(headerState: HomeHeaderState, program: Program, speakers: String?) {
        withContext(Dispatchers.Main) {
            state.value = state.value?.copy(
                homeHeaderState = headerState,
                program = program,
                speakers = speakers
            )
        }
    }

    // Update the state based on requestId
    private fun updateDownloadState(state: DownloadStatus) {
        // Matches by the item id's text, so an episode with id 42 matches requestId "42". The list
        // is written back even when nothing matches, which still notifies observers.
        this.state.value?.episodes?.let { episodes ->
            val updatedEpisodes = episodes.toMutableList()
            val index = updatedEpisodes.indexOfFirst { it.id.toString() == state.requestId }
            if (index != -1) {
                val updatedEpisode = updatedEpisodes[index].copy(
                    downloadState = state
                )
                updatedEpisodes[index] = updatedEpisode
            }
            this.state.value = this.state.value?.copy(episodes = updatedEpisodes)
        }

        // Pills get the same matching as episodes. When both lists exist, the state is written
        // twice, once per list.
        this.state.value?.pills?.let { pills ->
            val updatedPills = pills.toMutableList()
            val index = updatedPills.indexOfFirst { it.id.toString() == state.requestId }
            if (index != -1) {
                val updatedPill = updatedPills[index].copy(
                    downloadState = state
                )
                updatedPills[index] = updatedPill
            }
            this.state.value = this.state.value?.copy(pills = updatedPills)
        }
    }

    /**
     * Returns without loading if no program is in the state yet. A null date reloads the default 4
     * episodes and 3 pills, and clears selectedDate.
     */
    fun loadAudiosByDate(date: DateTime?) {
        viewModelScope.launch(Dispatchers.IO) {
            val program = state.value?.program ?: return@launch

            val episodes: List<Audio>?
            val pills: List<Audio>?
            if (date.isNotNull()) {
                // from and endDate are the same value, so a single query for up to 15 audios
                // covers that date, and the results are split by type below. Audios of other types
                // end up in neither list.
                val audios = searchAudiosByProgramIdUC.fetchWithFilters(
                    programId = program.id,
                    filters = null,
                    from = date,
                    endDate = date,
                    page = 1,
                    itemNumber = 15
                )?.filterIsInstance<Audio>()

                episodes = audios?.filter { it.type == ContentType.RADIO_EPISODE }
                pills = audios?.filter { it.type == ContentType.RADIO_PILL }
            } else {
                episodes = searchAudiosByProgramIdUC.fetchWithFilters(
                    program.id,
                    filters = listOf(ContentType.RADIO_EPISODE),
                    page = 1,
                    itemNumber = 4
                )?.filterIsInstance<Audio>()

                pills = searchAudiosByProgramIdUC.fetchWithFilters(
                    program.id,
                    filters = listOf(ContentType.RADIO_PILL),
                    page = 1,
                    itemNumber = 3
                )?.filterIsInstance<Audio>()
            }

            // A null result becomes an empty list, so the screen shows no items rather than
            // keeping the previous date's items.
            withContext(Dispatchers.Main) {
                state.value = state.value?.copy(
                    episodes = episodes ?: emptyList(),
                    pills = pills ?: emptyList(),
                    selectedDate = date
                )
            }
        }
    }

    /**
     * Shows the audios of the day picked in the calendar.
     */
    fun selectDate(date: LocalDate) {
        // Joda converts the date to its first instant in the default time zone before querying.
        loadAudiosByDate(date.toDateTimeAtStartOfDay())
    }

    private fun updateFavorite(isFavorite: Boolean) {
        state.value = state.value?.copy(isFavorite = isFavorite)
    }

    /**
     * Runs entirely on Main because it reads and writes LiveData. If neither list is loaded,
     * nothing changes, including playingAudioId.
     */
    override suspend fun onPlayerStateChanged(playingAudio: PlayingAudio): Unit = withContext(Dispatchers.Main) {
        state.value?.episodes?.let { episodes ->
            val updatedEpisodes = episodes.toMutableList()

            // While paused or stopped the lists are left as they are, and playingAudioId is only
            // cleared to null.
            if (playingAudio.playing) {
                val index = updatedEpisodes.indexOfFirst { it.id.toString() == playingAudio.id }
                // An update at position 0 leaves stored progress untouched. Values are divided by
                // 1000, so a position of 90000 becomes 90 before it is passed on.
                if (index != -1 && playingAudio.position > 0) {
                    val updatedEpisode = updatedEpisodes[index].copyWithListened(
                        playingAudio.position / 1000,
                        playingAudio.duration / 1000
                    ) as Audio
                    updatedEpisodes[index] = updatedEpisode
                }
            }

            withContext(Dispatchers.Main) {
                state.value = state.value?.copy(
                    episodes = updatedEpisodes,
                    playingAudioId = if (playingAudio.playing) playingAudio.id else null
                )
            }
        }

        // Pills repeat the episode logic, and playingAudioId is written again with the same value.
        state.value?.pills?.let { pills ->
            val updatedPills = pills.toMutableList()

            if (playingAudio.playing) {
                val index = updatedPills.indexOfFirst { it.id.toString() == playingAudio.id }
                if (index != -1 && playingAudio.position > 0) {
                    val updatedPill = updatedPills[index].copyWithListened(
                        playingAudio.position / 1000,
                        playingAudio.duration / 1000
                    ) as Audio
                    updatedPills[index] = updatedPill
                }
            }
            withContext(Dispatchers.Main) {
                state.value = state.value?.copy(
                    pills = updatedPills,
                    playingAudioId = if (playingAudio.playing) playingAudio.id else null
                )
            }
        }
    }
}
