package it.garsatix.radiodeejay.presentation.ui.podcast.series.detail

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.audio.usecase.GetAudioByIdUCImpl
import app.audio.usecase.GetAudiosBySeriesSeasonIdUCImpl
import app.content.PlayableItem
import app.content.PlayingAudio
import app.detail.SeriesDetailFragmentArgs
import app.detail.reportClickOnRecommendation
import app.download.DownloadActions
import app.download3.GetDownloadStateForMediaUC
import app.favorites.IsFavoriteUC
import app.favorites.SetFavoriteUC
import app.home.HomeHeaderState
import app.navigation.DownloadEvent
import app.navigation.DownloadStatus
import app.navigation.ItemInfo
import app.navigation.PageCode
import app.analytics2.AnalyticsEvents as TrackEventContract
import app.series.fetch.FetchSeriesByIdUCImpl
import app.series.fetch.PopulateSeriesWithSeasonsUseCase
import app.url.UrlLogHolder
import app.usecase.SaveSeriesStateUseCase
import app.util.getFormattedString
import auth.Auth
import base.viewmodel.FavoriteContentDelegate
import base.viewmodel.PlayerStateViewModel
import download.handler.DownloadUtilDelegate
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import it.android.gedi.onepodcast.domain.model.content.Series
import app.download.DownloadPrompt
import it.garsatix.radiodeejay.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.ResultListener
import tracking.TrackerRepositoryWrapper

/**
 * The series detail: header with the episode to resume (or the latest), description, favourite,
 * the episodes of the chosen season (3 at a time, the season picker changes them), other series of
 * the station as suggestions. Built by ViewModelFactory with the seventeen dependencies below.
 */
class SeriesDetailVM(
    savedStateHandle: SavedStateHandle,
    private val fetchSeriesByIdUC: FetchSeriesByIdUCImpl,
    // The season's episodes; UpdateEpisodesContinuation reads them through this name.
    val repository: GetAudiosBySeriesSeasonIdUCImpl,
    // The series' resume state and favourite flag: fetchSeriesByIdUC already overlays both on the
    // series it returns.
    @Suppress("UNUSED_PARAMETER") getSingleSeriesStateUC: SaveSeriesStateUseCase,
    private val getAudioByIdUC: GetAudioByIdUCImpl,
    val recommendationTracker: TrackEventContract,
    @Suppress("UNUSED_PARAMETER") buildShareUrlUC: UrlLogHolder,
    private val setFavoriteUC: SetFavoriteUC,
    private val auth: Auth<Context>,
    @Suppress("UNUSED_PARAMETER") isFavoriteUC: IsFavoriteUC,
    // Seasons are filled by the series download use case, which holds its own copy.
    @Suppress("UNUSED_PARAMETER") populateSeriesWithSeasonsUC: PopulateSeriesWithSeasonsUseCase,
    toggleDownloadEpisodeUC: DownloadPrompt,
    toggleSeriesDownloadUC: DownloadActions,
    getDownloadStateForMediaUC: GetDownloadStateForMediaUC,
    // The series-wide download state source; the header's series download state is not derived
    // from it yet, so downloadSeriesState stays null.
    @Suppress("UNUSED_PARAMETER") seriesDownloadStateUC: GetDownloadStateForMediaUC,
    private val trackPlayerAction: ResultListener,
    private val trackFavorite: TrackerRepositoryWrapper,
) : PlayerStateViewModel() {

    data class State(
        val headerState: HomeHeaderState? = null,
        val series: Series? = null,
        // null while loading, empty when the season has none
        val episodes: List<AudioContent>? = null,
        val seasonIndex: Int = 0,
        val playingId: String? = null,
        val isFavorite: Boolean = false,
        val downloadSeriesState: DownloadEvent? = null,
        val suggestions: List<Series> = emptyList(),
    )

    // Whether anything is playing, for the controller's header.
    class ControllerState(var hasPlayingItem: Boolean = false)

    class PlayerStatus(val isPlaying: Boolean?)

    private val args = SeriesDetailFragmentArgs.fromSavedStateHandle(savedStateHandle)

    val seriesState = MutableLiveData(State())
    // The same state under the names the continuations and the controller read it by.
    val stateLiveData: MutableLiveData<State> get() = seriesState
    val stateIdle: LiveData<State> get() = seriesState

    val currentPlaying = MutableLiveData<PlayingAudio?>()
    val controllerState = ControllerState()
    val playerStatus get() = PlayerStatus(isPlayingFlow.get())

    // The header's audio: what play/pause and the episode detail act on.
    val selectedContent: AudioContent? get() = currentContent

    val favoriteDelegate = FavoriteContentDelegate()
    val downloadDelegate = DownloadUtilDelegate()

    init {
        // The series download button reaches toggleSeriesDownloadUC through the delegate.
        downloadDelegate.setDependencies(viewModelScope, toggleDownloadEpisodeUC, ::login2, toggleSeriesDownloadUC)
        downloadDelegate.observeDownloadStateChanges(getDownloadStateForMediaUC, ::updateDownloadState)
        configureFavorite(false)
    }

    override fun getAuthProvider(): Auth<Context> = auth

    override suspend fun onPlayerStateChanged(playingAudio: PlayingAudio) {
        withContext(Dispatchers.Main) {
            currentPlaying.value = playingAudio.takeIf { it.playing }
            seriesState.value = seriesState.value?.copy(
                playingId = if (playingAudio.playing) playingAudio.id else null
            )
        }
    }

    /**
     * Reads the series (the one passed, else the id) with its seasons, favourite flag and saved
     * resume point, then the header and the first season's episodes. A series that cannot be read
     * closes the screen.
     */
    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            val id = args.series?.id ?: args.seriesId
            val series = fetchSeriesByIdUC(id, false, true) ?: args.series
            if (series == null) {
                sendActionToChannel(UiEvent.NavigateBack())
                return@launch
            }
            sendActionToChannel(UiEvent.ScreenNameEvent(series, null))
            withContext(Dispatchers.Main) {
                seriesState.value = seriesState.value?.copy(series = series)
                SetEnabledContinuation(this@SeriesDetailVM, series.isFavorite).invoke(this)
                configureFavorite(series.isFavorite)
            }
            updateEpisodesForSeasonAndSeries(seriesState.value?.seasonIndex ?: 0)

            // The header resumes the last episode listened to, else shows the season's first.
            val resumed = series.lastEpisodeId?.let { getAudioByIdUC(it.toString()) }
            val headerAudio = resumed ?: seriesState.value?.episodes?.firstOrNull() as? Audio
            val headerState = HomeHeaderState(
                imageUrl = series.coverAppImages?.coverAppOrFallback ?: series.images?.extraLargeOrFallback ?: "",
                title = series.name,
                labelLeft = getFormattedString(if (resumed != null) R.string.episode else R.string.latest_episode_h),
                subtitle = series.speakers.joinToString(" - ") { it.name },
                labelRight = headerAudio?.displayName() ?: "",
                progress = headerAudio?.listened ?: 0L,
                current = 0L,
                duration = headerAudio?.duration ?: 0
            )
            val suggestions = fetchSeriesByIdUC.seriesRepository.loadPage(1, SUGGESTIONS + 1).orEmpty()
                .filter { it.id != series.id }.take(SUGGESTIONS)
            withContext(Dispatchers.Main) {
                currentContent = headerAudio
                durationFlow.set(headerAudio?.duration?.toLong() ?: 0L)
                progressFlow.set(headerAudio?.listened ?: 0L)
                seriesState.value = seriesState.value?.copy(headerState = headerState, suggestions = suggestions)
            }
        }
    }

    /** The season picker's choice: the episodes of that season replace the shown ones. */
    suspend fun updateEpisodesForSeasonAndSeries(seasonPosition: Int) = coroutineScope {
        UpdateEpisodesContinuation(this@SeriesDetailVM, seasonPosition).invoke(this)
    }

    fun play(item: PlayableItem, adScreen: PageCode) = playCatalog(item as? AudioContent, adScreen)

    fun reportSeriesClick(series: Series) = reportClickOnRecommendation(series)

    // Popups and messages the favourite delegate asks for go to the screen as events.
    fun onUiEvent(event: UiEvent) = sendActionToChannel(event)

    /** The favourite flag the favourite delegate confirmed. */
    fun setEnabled(isFavorite: Boolean) {
        seriesState.value = seriesState.value?.copy(isFavorite = isFavorite)
    }

    // A download's new state goes to the row of that episode (matched by id).
    private fun updateDownloadState(status: DownloadStatus) {
        val episodes = seriesState.value?.episodes ?: return
        val updated = episodes.map { if (it is Audio && it.id.toString() == status.requestId) it.copy(downloadState = status) else it }
        seriesState.value = seriesState.value?.copy(episodes = updated)
    }

    // Favourites are offered to a signed-in user only.
    private fun configureFavorite(isFavorite: Boolean) {
        favoriteDelegate.configure(
            auth.isLoggedIn(), isFavorite, ItemInfo.Series, setFavoriteUC,
            SetEnabledInvoker(this), ::onUiEvent, trackFavorite, trackPlayerAction
        )
    }

    private companion object {
        const val SUGGESTIONS = 5
    }
}
