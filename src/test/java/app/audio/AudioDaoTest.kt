/*
 * Checks the downloads DAO on a fresh Room database: two parents of different kinds and one
 * episode are stored, the episode is rewritten, then the parents are read by kind and by id, and
 * the episodes by parent id, before and after deleting the episode by id.
 */
package app.audio

import app.navigation.ContentType
import app.navigation.PayType
import database.AudioEntity
import database.AudioParentEntity
import android.app.Application
import it.android.gedi.onepodcast.framework.database.OneDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Downloaded episodes and the series or programs they belong to are kept in Room; the downloads
 * screen lists the parents by kind and the episodes of each parent.
 */
@RunWith(RobolectricTestRunner::class)
// Only the database is needed, not the app's start-up.
@Config(application = Application::class)
class AudioDaoTest {

    /**
     * Each test instance builds its own database, closed after the test.
     */
    private val db = OneDatabase.build(RuntimeEnvironment.getApplication())

    @After
    fun close() = db.close()

    /**
     * The series has a pay type; the program has null in that place.
     */
    private val series = AudioParentEntity(10L, "garsatix", "Harbor tales", "", null, PayType.FREE, AudioParentEntity.ParentKind.SERIES)
    private val program = AudioParentEntity(20L, "garsatix", "Morning Kettle", "", null, null, AudioParentEntity.ParentKind.PROGRAM)

    /**
     * Every episode points at parent 10, the series, so the episodes are listed under that id.
     */
    private fun episode(id: Long, name: String) = AudioEntity(
        id, ContentType.PODCAST_EPISODE, "garsatix", name, "", null, 10L, "Harbor tales",
        AudioParentEntity.ParentKind.SERIES, "2024-05-06", 1800, "https://cdn.example/$id.mp3", null, null, PayType.FREE
    )

    @Test
    fun downloadedEpisodesAreListedByParentAndKind() = runBlocking {
        val downloads = db.getEpisodeDao()
        downloads.insertAudioParent(series)
        downloads.insertAudioParent(program)
        downloads.insertAudio(episode(1L, "Episode one"))
        // Same id 1, so the row is rewritten; the list below holds one row with the new name.
        downloads.updateAudio(episode(1L, "Episode one, remastered"))

        // The parents by kind come as a Flow; first() takes the current list, which holds the
        // series and not the program.
        assertEquals(listOf(series), downloads.getParentsByType(AudioParentEntity.ParentKind.SERIES).first())
        assertEquals(program, downloads.getProgramById(20L))
        assertEquals(listOf(episode(1L, "Episode one, remastered")), downloads.getAudioListByParentId(10L))

        // The id is passed as text, while the row holds the number 1.
        downloads.deleteAudioById("1")
        assertEquals(emptyList<AudioEntity>(), downloads.getAudioListByParentId(10L))
    }
}
