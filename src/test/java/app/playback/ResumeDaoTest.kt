/*
 * Builds the app's Room database on the Robolectric application and calls its two listening-state
 * DAOs directly, inside runBlocking because their methods suspend. JUnit creates a new instance
 * for each test, so each test gets its own database, closed after it.
 */
package app.playback

import android.app.Application
import it.android.gedi.onepodcast.framework.database.OneDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import playback.progress.AudioProgress
import playback.progress.LastBySection

/**
 * A guest's listening state lives in the app's Room database: one position per audio, and the
 * audios listened to last, at most 25 per section.
 */
@RunWith(RobolectricTestRunner::class)
// Only the database is needed, not the app's start-up.
@Config(application = Application::class)
class ResumeDaoTest {

    private val db = OneDatabase.build(RuntimeEnvironment.getApplication())

    @After
    fun close() = db.close()

    @Test
    fun resumePositionIsSavedReadBackAndReplaced() = runBlocking {
        val positions = db.getBookmarkDao()
        positions.save(AudioProgress("42", 90L))
        assertEquals(90L, positions.get("42")?.seconds)

        // A second save for id 42 replaces the first instead of adding a row, so getAll holds a
        // single entry.
        positions.save(AudioProgress("42", 130L))
        assertEquals(listOf(AudioProgress("42", 130L)), positions.getAll())
        assertNull(positions.get("7"))
    }

    @Test
    fun lastListenedListIsCappedPerSection() = runBlocking {
        val lastListened = db.getHistoryDao()
        (1..30).forEach { lastListened.save(LastBySection("pod-$it", "pod", it.toLong())) }
        lastListened.save(LastBySection("rad-1", "rad", 1L))

        // Thirty pod entries with values 1 to 30: cropping keeps the 25 latest, 6 to 30, drops 1
        // to 5, and leaves the rad entry of the other section alone.
        lastListened.cropToLimit("pod")

        val kept = lastListened.getAll()
        assertEquals((6..30).map { "pod-$it" }.toSet(), kept.filter { it.section == "pod" }.map { it.id }.toSet())
        assertEquals(listOf("rad-1"), kept.filter { it.section == "rad" }.map { it.id })
        // get returns the section's entry with the largest value, here pod-30.
        assertEquals("pod-30", lastListened.get("pod")?.id)
    }
}
