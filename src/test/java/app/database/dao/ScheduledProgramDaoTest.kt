/*
 * Checks that replaceAll swaps the whole stored schedule: two programs are saved, then one, and
 * only the last is read back for their day, while a day with nothing saved reads as an empty list.
 */
package app.database.dao

import app.database.entity.ScheduledProgramEntity
import android.app.Application
import it.android.gedi.onepodcast.framework.database.OneDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The saved week's schedule is replaced as a whole: after a new download only the new programs
 * are read back for a day.
 */
@RunWith(RobolectricTestRunner::class)
// Only the database is needed, not the app's start-up.
@Config(application = Application::class)
class ScheduledProgramDaoTest {

    private val db = OneDatabase.build(RuntimeEnvironment.getApplication())

    @After
    fun close() = db.close()

    /**
     * Programs differ by id and start hour; start and end fall in the same hour, and all share one
     * day.
     */
    private fun program(id: Long, start: String) = ScheduledProgramEntity(
        id, "2024-05-06", "2024-05-06T$start:00+02:00", "2024-05-06T$start:59+02:00", "garsatix",
        "Program $id", "live", null, true, "", "square.jpg", "rect.jpg", listOf("Host $id")
    )

    @Test
    fun replacingTheScheduleKeepsOnlyTheNewPrograms() = runBlocking {
        val schedule = db.getDownloadDao()
        // The DAO calls run on Dispatchers.IO rather than on the runBlocking thread.
        withContext(Dispatchers.IO) {
            schedule.replaceAll(arrayListOf(program(1, "06"), program(2, "07")))
            // After this call, programs 1 and 2 are gone.
            schedule.replaceAll(arrayListOf(program(3, "08")))
        }

        val day = withContext(Dispatchers.IO) { schedule.getProgramsByDate("2024-05-06") }
        assertEquals(listOf(program(3, "08")), day)
        // A day with no saved programs gives an empty list, not null.
        assertEquals(emptyList<ScheduledProgramEntity>(), withContext(Dispatchers.IO) { schedule.getProgramsByDate("2024-05-07") })
    }
}
