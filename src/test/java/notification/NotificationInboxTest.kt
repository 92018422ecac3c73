/*
 * Stores two pushes through the notification adapter, backed by a Room source on the app database,
 * then reads the list and clears it. Each flow returned by handle is collected to completion
 * before the next push is stored. The database is built per test instance and closed after the
 * test.
 */
package notification

import android.app.Application
import app.notification2.Notification2
import it.android.gedi.onepodcast.framework.database.OneDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import notification.room.NotificationRoomSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The notification inbox: received pushes are listed newest first and "delete all" empties it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationInboxTest {

    private val context = RuntimeEnvironment.getApplication()
    private val db = OneDatabase.build(context)

    @After
    fun close() = db.close()

    /**
     * Only the time stamp and title differ; stamps 100 and 200 set the expected order, with
     * "newer" first.
     */
    private fun push(timestamp: Long, title: String) =
        Notification2(timestamp, title, "alert", null, "42", "podcast", "new_episode")

    @Test
    fun pushesAreListedNewestFirstAndDeletedAll() = runBlocking {
        val inbox = NotificationSourceAdapter(NotificationRoomSource(db, db.getSearchDao(), context))
        // The DAO's writes block, so they run off the main thread as in the messaging service.
        withContext(Dispatchers.IO) {
            inbox.handle(push(100, "older")).collect()
            inbox.handle(push(200, "newer")).collect()
        }
        // first takes the list currently stored instead of waiting for later emissions.
        assertEquals(listOf("newer", "older"), inbox.getNotifications().first().map { it.title })

        withContext(Dispatchers.IO) { inbox.clear() }
        // After clear the read gives an empty list, not null.
        assertEquals(emptyList<Notification2>(), inbox.getNotifications().first())
    }
}
