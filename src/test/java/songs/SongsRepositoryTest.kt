/*
 * Builds SongsRepository over fake audio and playlist repositories and invokes it with a playlist
 * id. The playlist repository knows only id 9, whose record lists audio ids 1, 2 and 3. The audio
 * repository can read only ids 1 and 3. The test expects the playlist returned for 9 to hold
 * audios 1 and 3 in that order, to keep all three listed ids, and expects null for id 4.
 */
package songs

import app.content.PlayableItem
import app.content.Playlist
import app.domain.PlaylistRepository
import app.domain.repository.AudioRepository
import app.navigation.ContentType
import app.navigation.ParentTypeFilter
import app.navigation.PayType
import it.android.gedi.onepodcast.domain.enumm.SortType
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.content.Program
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * A playlist to download comes with its episodes: read without them, they are read by id, and an
 * id that cannot be read is left out; an unknown playlist is null.
 */
class SongsRepositoryTest {

    private val brand = Brand("garsatix", "Garsatix", "", null)

    /**
     * Every episode belongs to playlist 9; only the id and the texts built from it vary.
     */
    private fun episode(id: Long) = Audio(
        id = id, idExt = "ext-$id", type = ContentType.PODCAST_EPISODE, name = "Episode $id", description = "",
        seriesId = 0L, seriesName = null, seriesSeasonId = 0L, programId = 0L, playlistId = 9L,
        playlistName = "Mix", programName = null, programSeasonId = 0L, brand = brand,
        pay = PayType.FREE, speakers = emptyList(), date = "2024-05-06", pillsIds = emptyList(), images = null,
        categories = emptyList(), mp3Url = "https://cdn.example/$id.mp3", hlsUrl = null, url = null, tags = emptyList(),
        duration = 600, triton = null,
    )

    private val audios = object : AudioRepository {
        // Looks audios up by the string form of the id, so "1" and "3" resolve and "2" gives null.
        override suspend fun fetchAudio(audioId: String) = listOf(1L, 3L).find { it.toString() == audioId }?.let(::episode)
        override suspend fun removeAudio(audioId: String) = Unit
        override suspend fun saveAudio(audio: Audio) = Unit
        // The remaining members return empty flows or null.
        override fun observeAudiosByParent(parentId: Long, parentType: ParentTypeFilter): Flow<List<Audio>> = emptyFlow()
        override fun observeAudioGroups(type: ParentTypeFilter): Flow<List<PlayableItem>> = emptyFlow()
        override suspend fun getAudioPage(id: Long): Program? = null
        override suspend fun getAudiosSorted(parentId: String, sortType: SortType, limit: Int, page: Int?): List<AudioContent>? = null
    }

    private val playlists = object : PlaylistRepository {
        // Id 9 gives a playlist listing audio ids 1, 2 and 3, with an empty list in the next
        // argument; any other id gives null.
        override suspend fun fetchPlaylist(id: Long) = if (id == 9L) Playlist(
            9L, "ext-9", "Mix", "", listOf(1L, 2L, 3L), emptyList(), brand, null, emptyList(), null, true, false
        ) else null
    }

    @Test
    fun playlistWithoutEpisodesGetsThemById() = runBlocking {
        val repository = SongsRepository(audios, playlists)

        // The repository is invoked as a function, and id 9 must give a playlist.
        val playlist = repository(9L)!!
        // Audio 2 cannot be read, so it is left out instead of failing the call, and 1 and 3 keep
        // their listed order.
        assertEquals(listOf(1L, 3L), playlist.audios.map { it.id })
        // The id list stays as the playlist record gave it, including the unreadable 2.
        assertEquals(listOf(1L, 2L, 3L), playlist.audiosIds)
        // Id 4 is unknown to the playlist repository.
        assertNull(repository(4L))
    }
}
