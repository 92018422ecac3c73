/*
 * Supplies a brand's on-air song, paired with its past playlist, as a shared flow that replays the
 * latest pair to new collectors. invoke records the brand and returns that flow. While the flow
 * has collectors, a Timer runs UpdateSongsTimerTask, which receives this instance. Each refresh
 * fetches the current song and the playlist from OnAirRadioRepository, drops adjacent repeats and
 * emits through songFlow, where refreshSongsAfter picks the first song played before a given time.
 * invoke must run before any refresh, because brand is lateinit.
 */
package app.onair

import app.content.OnAirSong
import app.domain.repository.OnAirRadioRepository
import org.joda.time.DateTime
import app.usecase.CurrentOnAirSongUseCase
import it.android.gedi.onepodcast.domain.model.content.Brand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import java.util.Timer
import kotlin.coroutines.CoroutineContext

internal class CurrentOnAirSongUseCaseImpl(
    internal val onAirRadioRepository: OnAirRadioRepository
) : CurrentOnAirSongUseCase, CoroutineScope {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling this scope and the sharing of
     * songState that runs in it.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    /**
     * A cancelled Timer cannot be rescheduled, so every activation builds a new one here.
     */
    internal var pollTimer: Timer? = null
    private var currentSongs: List<OnAirSong> = emptyList()
    /**
     * Both refreshes read this field, so they throw UninitializedPropertyAccessException if invoke
     * has not run yet.
     */
    private lateinit var brand: Brand
    internal var lastDateTime: DateTime? = null

    private val songFlow = MutableSharedFlow<Pair<OnAirSong, List<OnAirSong>>>()
    /**
     * Replays the last pair to each new collector. The upstream subscription begins with the
     * first collector and ends when the last collector stops.
     */
    private val songState = songFlow.asSharedFlow()
        .shareIn(CoroutineScope(coroutineContext), SharingStarted.WhileSubscribed(), 1)

    init {
        // Polling runs only while someone collects the song flow
        val isActive = songFlow.subscriptionCount.map { it > 0 }.distinctUntilChanged()
        // subscriptionCount rises above zero once songState starts sharing, and
        // distinctUntilChanged turns it into single start and stop events.
        launch {
            isActive.collect { active ->
                if (active) {
                    println("CurrentOnAirSongUCImpl onActive")
                    val timerTask = UpdateSongsTimerTask(this@CurrentOnAirSongUseCaseImpl)
                    // A delay of 0 runs the task at once on the Timer's own thread.
                    pollTimer = Timer().apply { schedule(timerTask, 0) }
                } else {
                    println("CurrentOnAirSongUCImpl onInactive")
                    // purge drops cancelled tasks from the queue, and cancel ends the Timer thread
                    // once any running task finishes.
                    pollTimer?.apply {
                        purge()
                        cancel()
                    }
                }
            }
        }
    }

    override fun invoke(brand: Brand): Flow<Pair<OnAirSong, List<OnAirSong>>> {
        println("CurrentOnAirSongUCImpl invoke!")
        // When the brand changes, the replay cache of songFlow is cleared, and every later refresh
        // uses the new brand.
        if (this::brand.isInitialized && brand != this.brand) {
            songFlow.resetReplayCache()
        }
        this.brand = brand
        return songState
    }

    private suspend fun getCurrentSongDeferred(brand: Brand): Deferred<OnAirSong?> {
        // coroutineScope returns only after its async child completes, so the returned Deferred
        // has already finished.
        return coroutineScope { async { onAirRadioRepository.fetchBrandDetail(brand) } }
    }

    private suspend fun getPlaylistDeferred(brand: Brand): Deferred<List<OnAirSong?>> {
        return coroutineScope { async { onAirRadioRepository.getPastPlaylistOrEmpty(brand) } }
    }

    internal suspend fun refreshCurrentSong() {
        val getCurrentSongDeferred = getCurrentSongDeferred(brand)
        val getSongListDeferred = getPlaylistDeferred(brand)
        val currentSong = getCurrentSongDeferred.await()
        val songs = getSongListDeferred.await().filterNotNull()
        if (currentSong != null && songs != null) {
            // Consecutive repeats are dropped before the list is stored and emitted, and nothing
            // is emitted when the repository returns no current song.
            currentSongs = removeDuplicateSongs(songs)
            songFlow.emit(Pair(currentSong, currentSongs))
        }
    }

    internal suspend fun refreshSongsAfter(dateTime: DateTime) {
        val getCurrentSongDeferred = getCurrentSongDeferred(brand)
        val getSongListDeferred = getPlaylistDeferred(brand)
        val currentSong = getCurrentSongDeferred.await()
        val songs = getSongListDeferred.await().filterNotNull()
        if (currentSong != null && songs != null) {
            currentSongs = removeDuplicateSongs(songs)
            // First song played before the given time
            val currentIndex = currentSongs.firstOrNull { onAirSong ->
                onAirSong.datePlay?.let { datePlay ->
                    datePlay !== dateTime && datePlay.millis < dateTime.millis
                } ?: false
            }
            // Example: plays at 10:05, 9:58 and 9:50 with a dateTime of 10:00 pick the 9:58 song
            // and emit it with a list holding only the 9:50 song. If no song is earlier, nothing
            // is emitted.
            if (currentIndex != null) {
                val list = try {
                    // indexOf finds the first equal entry. When the match is the last song,
                    // fromIndex equals size and subList returns an empty list.
                    currentSongs.subList(currentSongs.indexOf(currentIndex) + 1, currentSongs.size)
                } catch (e: Exception) {
                    emptyList<OnAirSong>()
                }
                songFlow.emit(Pair(currentIndex, list))
            }
        }
    }

    override fun setDateTime(dateTime: DateTime, reset: Boolean) {
        // With reset set to true, the stored time is cleared whatever dateTime is passed.
        this.lastDateTime = if (reset) null else dateTime
    }

    // Drops a song when it repeats the hash of the one right before it
    private fun removeDuplicateSongs(songs: List<OnAirSong>): List<OnAirSong> {
        val songsUnique = ArrayList<OnAirSong>()
        songs.forEach { currentSong ->
            val lastInList = songsUnique.lastOrNull()
            // Only neighbouring entries are compared, so hashes a, a, b, a give a, b, a.
            if (lastInList?.songHash != currentSong.songHash) {
                songsUnique.add(currentSong)
            }
        }
        return songsUnique
    }
}
