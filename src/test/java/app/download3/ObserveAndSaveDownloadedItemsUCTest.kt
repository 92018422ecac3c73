/*
 * Checks how ObserveAndSaveDownloadedItemsUC turns download states into store writes, with no
 * Android runtime. Two hand-written fakes stand in: a repository that knows one episode and
 * records saves and removals, and a download source that gives nothing. The test calls saveItem
 * directly with three states in turn (running, finished, removed) and checks the recorded writes
 * after each.
 */
package app.download3

import app.content.PlayableItem
import app.domain.repository.AudioRepository
import app.navigation.ContentType
import app.navigation.DownloadStatus
import app.navigation.ParentTypeFilter
import app.navigation.PayType
import app.podcast.source.PodcastSource
import download.DLRequestAdd
import download.DLRequestCancel
import it.android.gedi.onepodcast.domain.enumm.SortType
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.content.Program
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The stored episodes follow the download service: a finished download is stored with its state,
 * a removed one leaves the store, a running one changes nothing.
 */
class ObserveAndSaveDownloadedItemsUCTest {

    /**
     * Its id 7 matches the "7" that each download state carries.
     */
    private val episode = Audio(
        id = 7L, idExt = "ext-7", type = ContentType.PODCAST_EPISODE, name = "Episode seven", description = "",
        seriesId = 3L, seriesName = "Harbor tales", seriesSeasonId = 0L, programId = 0L, playlistId = 0L,
        playlistName = null, programName = null, programSeasonId = 0L, brand = Brand("garsatix", "Garsatix", "", null),
        pay = PayType.FREE, speakers = emptyList(), date = "2024-05-06", pillsIds = emptyList(), images = null,
        categories = emptyList(), mp3Url = "https://cdn.example/7.mp3", hlsUrl = null, url = null, tags = emptyList(),
        duration = 1800, triton = null,
    )

    /**
     * saved collects whole audios; removed collects the ids, as text, passed to removeAudio.
     */
    private val saved = mutableListOf<Audio>()
    private val removed = mutableListOf<String>()

    private val audios = object : AudioRepository {
        // Only the text "7" finds the episode; copy() hands out a new object on each call, and any
        // other id gives null.
        override suspend fun fetchAudio(audioId: String) = episode.takeIf { it.id.toString() == audioId }?.copy()
        override suspend fun removeAudio(audioId: String) { removed += audioId }
        override suspend fun saveAudio(audio: Audio) { saved += audio }
        // Members the test does not reach give empty flows or null.
        override fun observeAudiosByParent(parentId: Long, parentType: ParentTypeFilter): Flow<List<Audio>> = emptyFlow()
        override fun observeAudioGroups(type: ParentTypeFilter): Flow<List<PlayableItem>> = emptyFlow()
        override suspend fun getAudioPage(id: Long): Program? = null
        override suspend fun getAudiosSorted(parentId: String, sortType: SortType, limit: Int, page: Int?): List<AudioContent>? = null
    }

    /**
     * Every member of this source does nothing or gives an empty result, so the use case gets
     * states only from the direct saveItem calls.
     */
    private val downloads = object : PodcastSource {
        override fun getSubscriptions(): List<DownloadStatus> = emptyList()
        override fun setActive(active: Boolean) = Unit
        override suspend fun fetchPodcast(url: String): Any? = null
        override fun observeState(): Flow<DownloadStatus> = emptyFlow()
        override fun addListener(listener: DLRequestAdd) = Unit
        override fun removeListener(listener: DLRequestCancel) = Unit
        override fun findSession(sessionId: String): Flow<DownloadStatus> = emptyFlow()
        override val player: Flow<DownloadStatus> = emptyFlow()
    }

    @Test
    fun finishedDownloadsAreStoredAndRemovedOnesDropped() = runBlocking {
        val useCase = ObserveAndSaveDownloadedItemsUC(downloads, audios)

        // A running download at half progress writes nothing.
        useCase.saveItem(DownloadStatus.Active.Downloading(0.5f, "7"))
        assertEquals(emptyList<Audio>(), saved)

        useCase.saveItem(DownloadStatus.Active.Completed("7"))
        assertEquals(listOf(7L), saved.map { it.id })
        // The stored audio carries the finished state as its download state.
        assertEquals(DownloadStatus.Active.Completed("7"), saved.single().downloadState)

        useCase.saveItem(DownloadStatus.Active.Removed("7"))
        // The removal passes the id "7" to removeAudio.
        assertEquals(listOf("7"), removed)
    }
}
