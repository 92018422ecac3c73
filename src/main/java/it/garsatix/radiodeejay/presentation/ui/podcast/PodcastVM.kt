/*
 * Builds the podcast screen's state for a LiveData observer: a header for the first podcast series
 * with its resume audio, the home series list, a page of recent series, genres, and per-user
 * favourites and resume rows. initVM starts independent IO coroutines. Each one switches to the
 * main dispatcher before copying only its own fields into state, so sections fill in whatever
 * order their loads finish. A collector on userState calls refresh on each emission. refresh
 * cancels the previous user's favourites and resume jobs before starting new ones.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.audio.usecase.GetAudioByIdUCImpl
import app.audio.usecase.SearchAudiosBySeriesIdUseCase
import app.series.fetch.FetchSeriesByIdUCImpl
import app.favorites.FavoritesLoader
import app.home.HomeHeaderState
import home.HomeByBrandUseCase
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import it.android.gedi.onepodcast.domain.model.content.Genre
import it.android.gedi.onepodcast.domain.model.content.Series
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loader.PageLoader
import app.content.PlayingAudio
import app.usecase.SaveSeriesStateUseCase
import app.resume3.GetAudioContainersStateUCImpl
import app.task.SuspendingTask
import usecases.getAudioById
import usecases.searchBySeriesId
import app.util.getFormattedString
import app.navigation.ContentType2
import kotlinx.coroutines.flow.first
import base.viewmodel.PlayerStateViewModel

class PodcastVM(
    private val getSeriesByBrandUC: PageLoader<Series>,
    private val fetchAllGenresUC: SuspendingTask<List<Genre>>,
    private val getAudioContainersStateUC: GetAudioContainersStateUCImpl,
    private val getSingleSeriesStateUC: SaveSeriesStateUseCase,
    private val fetchSeriesByIdUC: FetchSeriesByIdUCImpl,
    private val getAudioByIdUC: GetAudioByIdUCImpl,
    private val getFavoritesBySectionUC: FavoritesLoader,
    private val getHomeByBrandUC: HomeByBrandUseCase,
    private val searchAudiosBySeriesIdUC: SearchAudiosBySeriesIdUseCase,
) : PlayerStateViewModel() {

    /**
     * One copy of the screen; each loader replaces only its own fields through copy. resume is
     * null while loading and an empty list when signed out or when nothing is found; the other
     * lists default to empty.
     */
    data class PodcastState(
        val homeHeaderState: HomeHeaderState? = null,
        val series: List<Series> = listOf(),
        val resume: List<Pair<Series, Audio>>? = null,
        val favorites: List<Series> = listOf(),
        val mostRecent: List<Series> = listOf(),
        val genres: List<Genre> = listOf(),
    )

    /**
     * Starts non-null so every state.value?.copy call below applies; with a null value those
     * updates would do nothing.
     */
    val state = MutableLiveData(PodcastState())

    /**
     * Favourites load for the current user, cancelled and replaced by refresh.
     */
    private var stateJob: Job? = null
    /**
     * Resume load for the current user, cancelled and replaced by refresh.
     */
    private var audioJob: Job? = null
    /**
     * The userState collector started by initVM.
     */
    private var userJob: Job? = null

    override suspend fun onPlayerStateChanged(playing: PlayingAudio) {
    }

    override fun initVM() {
        viewModelScope.launch(Dispatchers.IO) {
            // Missing home content or a missing podcast list ends this loader, leaving header and
            // series at their current values.
            val content = getHomeByBrandUC.repository.getHomeContent() ?: return@launch
            val series = content.podcast ?: return@launch

            val topSeries = series.firstOrNull()

            var resumeAudio: AudioContent? = null
            if (topSeries != null) {
                // A saved state for the top series points at its last audio. Without one, the
                // first result of the series search with sort = 1 is used, and a result that is
                // not AudioContent leaves no header.
                val mediaContainer = getSingleSeriesStateUC(topSeries.id.toString())
                if (mediaContainer != null) {
                    resumeAudio = getAudioById(getAudioByIdUC, mediaContainer.last)
                } else {
                    val audiosBySeries =
                        searchAudiosBySeriesIdUC.searchBySeriesId(
                            topSeries.id,
                            topSeries.audiosSortType(),
                            sort = 1,
                        )
                    resumeAudio = audiosBySeries?.firstOrNull() as? AudioContent
                }
            }

            withContext(Dispatchers.Main) {
                val topAudio = resumeAudio
                // The header needs both a series and an audio; otherwise homeHeaderState becomes
                // null while series is still published.
                val headerState = if (topSeries == null || topAudio == null)
                    null
                else {
                    currentContent = topAudio

                    // Example: listened 120 gives progress 120. Listened -1 on an Audio of
                    // duration 1800 gives progress 1800. A negative listened on content that is
                    // not an Audio gives 0.
                    val progress = if (topAudio.listened >= 0) {
                        topAudio.listened
                    } else {
                        (topAudio as? Audio)?.duration?.toLong() ?: 0L
                    }
                    val duration = (topAudio as? Audio)?.let { it.duration } ?: 0

                    // raw string resource ids
                    val date = if (topAudio.listened > 0)
                        getFormattedString(2132017775)
                    else
                        getFormattedString(2132017411)

                    // The player flows are seeded with the header audio's duration and progress so
                    // they match the currentContent set above.
                    durationFlow.value = duration.toLong()
                    progressFlow.value = progress
                    // The image falls back from the cover app image to the extra large image, then
                    // to an empty string. Speaker names are joined with " - ".
                    HomeHeaderState(
                        imageUrl = topSeries.coverAppImages?.coverAppOrFallback
                            ?: topSeries.images?.extraLargeOrFallback ?: "",
                        title = topSeries.name,
                        labelLeft = date,
                        subtitle = (topAudio as? Audio)
                            ?.speakers?.joinToString(" - ") { it.name } ?: "",
                        labelRight = topAudio.displayName(),
                        progress = progress,
                        current = 0,
                        duration = duration
                    )
                }

                state.value = state.value?.copy(
                    homeHeaderState = headerState,
                    series = series,
                )
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            // Loads a single page with loadPage(null, 3) into mostRecent; a null page leaves
            // mostRecent unchanged.
            val series = getSeriesByBrandUC.loadPage(null, 3)
                ?: return@launch
            withContext(Dispatchers.Main) {
                state.value = state.value?.copy(
                    mostRecent = series,
                )
            }
        }

        // The collector of the last initVM is replaced, so each user change refreshes once.
        userJob?.takeIf { it.isActive }?.cancel()
        userJob = viewModelScope.launch(Dispatchers.IO) {
            userState.asFlow()
                .collect {
                    refresh()
                }
        }

        viewModelScope.launch(Dispatchers.IO) {
            // A null result leaves genres as they were.
            val genres = fetchAllGenresUC.run()
                ?: return@launch
            withContext(Dispatchers.Main) {
                state.value = state.value?.copy(
                    genres = genres,
                )
            }
        }
    }

    /**
     * Runs inside the userState collector on IO for each emission. Both user loaders are cancelled
     * first, so a slow load for the previous user cannot write its result after the new user's
     * load starts.
     */
    private suspend fun refresh() {
        if (userState.value == null) {
            stateJob?.takeIf { it.isActive }?.cancel()
            audioJob?.takeIf { it.isActive }?.cancel()
            withContext(Dispatchers.Main) {
                // A signed-out user has no resume or favourites: empty lists hide both sections.
                state.value = state.value?.copy(resume = listOf(), favorites = listOf())
            }
            return
        }

        stateJob?.takeIf { it.isActive }?.cancel()
        audioJob?.takeIf { it.isActive }?.cancel()

        // Only the user's sections are reset; header, series, recent and genres stay.
        withContext(Dispatchers.Main) {
            // Setting resume to null marks it as loading, which differs from the empty list used
            // when signed out.
            state.value = state.value?.copy(resume = null, favorites = listOf())
        }

        // Favorites
        stateJob = viewModelScope.launch(Dispatchers.IO) {
            // Only the first emission of the favourites flow is used, and entries that are not
            // Series are dropped.
            val favorites = getFavoritesBySectionUC.load(ContentType2.SeriesAndPlaylists).first()

            withContext(Dispatchers.Main) {
                state.value = state.value?.copy(
                    favorites = favorites.filterIsInstance<Series>(),
                )
            }
        }

        // Resume
        audioJob = viewModelScope.launch(Dispatchers.IO) {
            // Takes the first emission, holding up to RESUME_LIMIT containers; a null emission
            // yields an empty resume list.
            val series = getAudioContainersStateUC.invoke(RESUME_LIMIT).first()

            val containers = series?.orEmpty()?.mapNotNull {
                // Containers with no saved state are skipped. Otherwise the saved state is paired
                // with the audio found by its last field.
                val restored = getSingleSeriesStateUC(it.id.toString())
                if (restored != null) {
                    restored to getAudioById(getAudioByIdUC, restored.last)
                } else {
                    null
                }
            } ?: listOf()

            withContext(Dispatchers.Main) {
                state.value = state.value?.copy(
                    resume = containers.mapNotNull { (mediaState, audio) ->
                        val audioContent = audio as? Audio
                        // A pair is dropped when its audio is not an Audio or when the series
                        // fetch returns null, so resume can be shorter than the list of
                        // containers.
                        if (audioContent != null)
                            (fetchSeriesByIdUC(mediaState.id, true, false) ?: return@mapNotNull null) to (
                                    audioContent.copy(
                                        listened = if (audioContent.duration.toLong() != audioContent.listened)
                                            audioContent.listened
                                        else audioContent.duration.toLong()
                                    ) as Audio
                                    )
                        else
                            null
                    }
                )
            }
        }
    }

    private companion object {
        // How many recently listened series the resume section offers.
        const val RESUME_LIMIT = 10
    }
}
