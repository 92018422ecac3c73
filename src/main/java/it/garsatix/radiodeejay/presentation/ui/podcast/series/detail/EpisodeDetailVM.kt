/*
 * Drives an episode's detail screen: loadData reads the episode and its series off the main
 * thread, then publishes one EpisodeDetailActions value in uiState, which episodeData and
 * actionsLiveData expose unchanged. The favourite delegate is configured with false at
 * construction and again with the read flag after loading, and it writes confirmed flags back
 * through setVisible. Download status changes come through the download delegate and are kept only
 * when they match the shown episode's id. Duration and progress go to the inherited flows at the
 * same moment the state is published.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast.series.detail

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.content.PlayableItem
import app.content.PlayingAudio
import app.content.SeriesRepository
import app.detail.EpisodeDetailFragmentArgs
import app.detail.reportClickOnRecommendation
import app.domain.repository.AudioRepository
import app.download.MediaFlowSource
import app.favorites.IsFavoriteUC
import app.favorites.SetFavoriteUC
import app.home.HomeHeaderState
import app.navigation.DownloadStatus
import app.navigation.ItemInfo
import app.navigation.PageCode
import app.analytics2.AnalyticsEvents as TrackEventContract
import auth.Auth
import base.viewmodel.FavoriteContentDelegate
import base.viewmodel.PlayerStateViewModel
import download.handler.DownloadUtilDelegate
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import it.android.gedi.onepodcast.domain.model.content.Series
import app.download.DownloadPrompt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.ResultListener
import tracking.TrackerRepositoryWrapper

/**
 * A podcast episode: header to play it, description and tags, favourite, share, download, and the
 * other series of the station as suggestions.
 */
class EpisodeDetailVM(
    savedStateHandle: SavedStateHandle,
    private val audioRepository: AudioRepository,
    private val seriesRepository: SeriesRepository,
    private val isFavoriteUC: IsFavoriteUC,
    private val setFavoriteUC: SetFavoriteUC,
    private val auth: Auth<Context>,
    private val trackFavorite: TrackerRepositoryWrapper,
    private val trackPlayerAction: ResultListener,
    toggleDownloadEpisodeUC: DownloadPrompt,
    downloadStates: MediaFlowSource,
    val recommendationTracker: TrackEventContract,
) : PlayerStateViewModel() {

    /**
     * Replaced as a whole with copy rather than changed in place; the defaults are the empty state
     * shown until loadData publishes.
     */
    data class EpisodeDetailActions(
        val episode: Audio? = null,
        val series: Series? = null,
        val headerState: HomeHeaderState? = null,
        val isFavorite: Boolean = false,
        val suggestions: List<Series> = emptyList(),
    ) {
        val audio: Audio? get() = episode
        // What the header's play button plays.
        val podcastSerie: AudioContent? get() = episode
    }

    class SessionState(var hasSession: Boolean = false)

    class PlayerState(val isPlaying: Boolean?)

    private val args = EpisodeDetailFragmentArgs.fromSavedStateHandle(savedStateHandle)

    val uiState = MutableLiveData<EpisodeDetailActions?>(EpisodeDetailActions())
    // The same state under the names the fragment and the controller read it by.
    val episodeData: LiveData<EpisodeDetailActions?> get() = uiState
    val actionsLiveData: LiveData<EpisodeDetailActions?> get() = uiState

    val downloadStatus = MutableLiveData<DownloadStatus>()
    val session get() = userState
    val sessionState = SessionState()
    /**
     * Builds a fresh snapshot of isPlayingFlow on each read, so a held PlayerState does not follow
     * later changes.
     */
    val playerState get() = PlayerState(isPlayingFlow.get())

    val playHandler = FavoriteContentDelegate()
    val downloadHandler = DownloadUtilDelegate()

    init {
        downloadHandler.setDependencies(viewModelScope, toggleDownloadEpisodeUC, ::login2)
        // Only the shown episode's download changes reach its state.
        downloadHandler.observeDownloadStateChanges(downloadStates) { status ->
            if (status.requestId == uiState.value?.episode?.id?.toString())
                DownloadStateCollector(this).apply { item = status }.invokeSuspend()
        }
        // Gives the delegate a starting configuration before any data is read; loadData configures
        // it again with the stored flag.
        configureFavorite(false)
    }

    override fun getAuthProvider(): Auth<Context> = auth

    override suspend fun onPlayerStateChanged(playingAudio: PlayingAudio) {
    }

    /**
     * Reads the episode (by id, else the one passed) and its series; a missing episode closes the
     * screen. Then its favourite flag and the suggestions.
     */
    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            // A passed episode's id wins over the bare episodeId argument.
            val id = args.episode?.id ?: args.episodeId
            // The repository's copy is preferred; the passed episode is used only when the read
            // returns null, and with neither the screen is closed.
            val episode = audioRepository.fetchAudio(id.toString()) ?: args.episode
            if (episode == null) {
                sendActionToChannel(UiEvent.NavigateBack())
                return@launch
            }
            sendActionToChannel(UiEvent.ScreenNameEvent(episode, null))
            // Only a positive seriesId leads to a series read; otherwise series is null and the
            // header falls back to the episode's own image.
            val series = episode.seriesId.takeIf { it > 0 }?.let { seriesRepository.getSeries(it, false) }
            val isFavorite = isFavoriteUC(episode.id.toString(), ItemInfo.Podcast) ?: false
            // The image falls back from the series cover to the episode's large image and then to
            // an empty string; a missing series name becomes an empty label.
            val headerState = HomeHeaderState(
                imageUrl = series?.coverAppImages?.coverAppOrFallback ?: episode.images?.extraLargeOrFallback ?: "",
                title = episode.name,
                labelLeft = episode.seriesName ?: "",
                subtitle = episode.speakers.joinToString(" - ") { it.name },
                labelRight = episode.displayName(),
                progress = episode.listened,
                current = 0L,
                duration = episode.duration
            )
            // One extra item is requested because the episode's own series is dropped: a page of 6
            // that contains it leaves 5, and a page of 6 without it is cut to 5 by take. A null
            // page gives no suggestions.
            val suggestions = seriesRepository.loadPage(1, SUGGESTIONS + 1).orEmpty()
                .filter { it.id != episode.seriesId }.take(SUGGESTIONS)
            // LiveData.setValue must run on the main thread, so all screen state is published here
            // together.
            withContext(Dispatchers.Main) {
                currentContent = episode
                durationFlow.set(episode.duration.toLong())
                progressFlow.set(episode.listened)
                uiState.value = EpisodeDetailActions(episode, series, headerState, suggestions = suggestions)
                EpisodeInitCoroutine(this@EpisodeDetailVM, isFavorite).invoke()
                // Replaces the init-time false with the stored flag.
                configureFavorite(isFavorite)
            }
        }
    }

    /**
     * as? turns any item that is not AudioContent into null before it reaches playCatalog.
     */
    fun play(item: PlayableItem, adScreen: PageCode) = playCatalog(item as? AudioContent, adScreen)

    fun pause() = flushMpsc()

    fun reportSeriesClick(series: Series) = reportClickOnRecommendation(series)

    fun onUiEvent(event: UiEvent) = sendActionToChannel(event)

    /** The favourite flag the favourite delegate confirmed. */
    fun setVisible(isFavorite: Boolean) {
        // When uiState holds null, the copy is skipped and the state stays null.
        uiState.value = uiState.value?.copy(isFavorite = isFavorite)
    }

    private fun configureFavorite(isFavorite: Boolean) {
        playHandler.configure(
            auth.isLoggedIn(), isFavorite, ItemInfo.Podcast, setFavoriteUC,
            ::setVisible, ::onUiEvent, trackFavorite, trackPlayerAction
        )
    }

    private companion object {
        /**
         * Suggestion count; loadData asks for one more than this.
         */
        const val SUGGESTIONS = 5
    }
}
