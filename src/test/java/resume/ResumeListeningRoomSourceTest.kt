/*
 * Saves thirty web-radio ids as a guest through the resume repository, which has a Room source on
 * an in-memory database. It checks that the music-mix section keeps only the newest twenty-five.
 * The remote writer is a dynamic proxy that throws on every call, so a guest save that reaches it
 * fails. Each save's load states are collected in full, and the last must be Ready before the next
 * save starts.
 */
package resume

import android.app.Application
import androidx.room.Room
import app.loader.DataWriter
import app.navigation.ContentType
import app.navigation.SectionType
import app.resume.ResumeRepository
import app.resume.ResumeRepositoryImpl
import it.android.gedi.onepodcast.framework.database.OneDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import model.LoadState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * A guest's listening history is kept in the device's database, newest first, and each section is
 * cropped to its 25 newest audios.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResumeListeningRoomSourceTest {

    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), OneDatabase::class.java)
        .allowMainThreadQueries().build()

    // Guests never reach the remote store.
    private val remote = Proxy.newProxyInstance(DataWriter::class.java.classLoader, arrayOf(DataWriter::class.java)) { _, m, _ ->
        throw AssertionError("remote store asked: ${m.name}")
    } as DataWriter

    private val local = ResumeListeningRoomSource(db, db.getSubscriptionDao(), db.getHistoryDao(), db.getBookmarkDao(), db.getGenreDao())
    private val repository: ResumeRepository = ResumeRepositoryImpl(remote, local)

    @After
    fun close() = db.close()

    @Test
    fun guestSectionHistoryIsCroppedToItsLimit() = runBlocking {
        for (i in 1..30) {
            // The true first argument marks the caller as a guest here, as the proxy enforces.
            val states = repository.saveLastAudioBySection(true, null, "garsatix-$i", ContentType.WEB_RADIO).toList()
            assertEquals(LoadState.Ready, states.last())
            Thread.sleep(2) // distinct time stamps
        }
        val ids = repository.getLastAudios(true, null, SectionType.MUSIC_MIX).first().map { it.id }
        // Thirty saves against a limit of 25 drop ids 1 to 5, leaving ids 30 down to 6.
        assertEquals((30 downTo 6).map { "garsatix-$it" }, ids)
        // The stored section under "mus" holds the same ids, so the crop is kept in storage and
        // not only applied on reading.
        assertEquals(ids.toSet(), local.getAllSections().getValue("mus").keys)
    }
}
