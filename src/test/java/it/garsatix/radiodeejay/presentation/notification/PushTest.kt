/*
 * Drives the app's messaging service with data messages built like a delivered FCM message, then
 * checks three outcomes: the notification posted on the favourite channel, the entry stored in the
 * notification repository, and the screen its click opens. A OneSignal click is tested with the
 * intent MainActivity would build for it, since no message is involved. Before each test, the
 * ContentServer starts and POST_NOTIFICATIONS is granted; after it, the server stops. JUnit makes
 * a new instance per test, so server and app are fresh fields each time.
 */
package it.garsatix.radiodeejay.presentation.notification

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import contentserver.ContentServer
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.StartApp.Companion.launch
import it.garsatix.radiodeejay.StartApp.Companion.runUntil
import it.garsatix.radiodeejay.presentation.DJApplication
import it.garsatix.radiodeejay.presentation.TestDJApplication
import it.garsatix.radiodeejay.presentation.ui.first.FirstActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlin.concurrent.thread

/** An FCM push reaches the inbox and the favourite channel, and its click opens the content. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestDJApplication::class)
class PushTest {
    private val server = ContentServer()
    private val app = RuntimeEnvironment.getApplication() as DJApplication
    /**
     * A getter, so each read looks the shadow up again and sees everything posted up to that
     * moment.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun start() {
        server.start(3051)
        // Granted before any push arrives, so a posting path that checks POST_NOTIFICATIONS finds
        // it granted.
        shadowOf(app as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun stop() = server.stop()

    /** Hands a data message to the app's messaging service as FCM does. */
    private fun receive(vararg data: Pair<String, String>) {
        // A new service per message, built through its lifecycle so that onCreate has run before
        // the intent arrives.
        val service = Robolectric.buildService(DJFirebaseMessagingService::class.java).create().get()
        // The RECEIVE action and a message id make the intent look like a delivered message; the
        // data pairs follow as plain string extras, which the service reads as the message's data.
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "m-${data.hashCode()}")
        data.forEach { (k, v) -> intent.putExtra(k, v) }
        // FCM hands messages to the service on its own worker thread, not on the main one
        thread { service.handleIntent(intent) }.join()
    }

    /**
     * The data of a new-episode push: its title becomes the notification's title, while
     * notification_type and idcontenuto are what the inbox stores and what leads the click to
     * episode 20001.
     */
    private fun newEpisode() = arrayOf("title" to "New episode", "alert" to "The well keeper is out",
        "notification_type" to "new_episode", "content-type" to "audio", "idcontenuto" to "20001")

    @Test
    fun aPushIsStoredInTheInboxAndPostedOnTheFavouriteChannel() {
        receive(*newEpisode())
        // singleOrNull gives null while nothing or more than one notification is posted, so the
        // wait also requires exactly one.
        val posted = runUntil { notifications.allNotifications.singleOrNull() }
        assertEquals("GARSATIX_FAVORITE_NOTIFICATION_CHANNEL", posted.channelId)
        assertEquals("New episode", posted.extras.getString(Notification.EXTRA_TITLE))
        // first() takes the repository flow's current list once instead of collecting it forever.
        val inbox = runBlocking { app.notificationRepository.getNotifications().first() }
        assertEquals(listOf("new_episode" to "20001"), inbox.map { it.notificationType to it.idContenuto })
    }

    @Test
    fun aNewEpisodePushsClickOpensThatEpisode() {
        receive(*newEpisode())
        // savedIntent is the Intent inside the notification's PendingIntent, so launching it
        // replays what a tap on the notification would start.
        val click = shadowOf(runUntil { notifications.allNotifications.singleOrNull() }.contentIntent).savedIntent
        val main = launch(click)
        runUntil { main.navController.currentDestination?.id == R.id.episodeDetailFragment }
        // The push's idcontenuto, a string, arrives at the episode screen as a Long argument.
        assertEquals(20001L, main.navController.currentBackStackEntry?.arguments?.getLong("episode_id"))
    }

    @Test
    fun aOneSignalProgramPushsClickOpensTheProgram() {
        // the intent MainActivity's OneSignal click listener builds for a push with a launch URL
        val click = Intent(app, FirstActivity::class.java).putExtra("notification_type", "one_signal")
            .putExtra("content-type", "program").putExtra("notification_url", "https://www.station.example/programmi/morning-kettle")
        // The URL's path names a program by its slug; 101 is the id the test content gives that
        // program, as AppLinksTest expects for the same path.
        val main = launch(click)
        runUntil { main.navController.currentDestination?.id == R.id.programDetailFragment }
        assertEquals(101L, main.navController.currentBackStackEntry?.arguments?.getLong("program_id"))
    }
}
