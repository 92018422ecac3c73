package app.database.dao

import app.database.entity.NotificationEntity
import android.app.Application
import it.android.gedi.onepodcast.framework.database.OneDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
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
 * The notification inbox keeps each received push in Room until the user deletes them all.
 */
@RunWith(RobolectricTestRunner::class)
// Only the database is needed, not the app's start-up.
@Config(application = Application::class)
class NotificationDaoTest {

    private val db = OneDatabase.build(RuntimeEnvironment.getApplication())

    @After
    fun close() = db.close()

    @Test
    fun notificationIsStoredListedAndDeleted() = runBlocking {
        val inbox = db.getSearchDao()
        val push = NotificationEntity(1700000000000L, "New episode", "Listen now", null, "123", "podcast", "new_episode")
        // The DAO's writes block, so they run off the main thread as the app runs them.
        withContext(Dispatchers.IO) { inbox.insert(push) }
        assertEquals(listOf(push), inbox.getAll().first())

        withContext(Dispatchers.IO) { inbox.deleteAll() }
        assertEquals(emptyList<NotificationEntity>(), inbox.getAll().first())
    }
}
