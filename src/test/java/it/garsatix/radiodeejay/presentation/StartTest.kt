/*
 * Checks the app's start on Robolectric: the Application registers itself and a silent favourites
 * channel, the splash screen forwards to MainActivity only once the station loads, and
 * MainActivity's bottom tabs and connection banner react to taps and network callbacks. Tests that
 * need content start a ContentServer and stop it in finally, so a failed assertion never leaves it
 * running into the next test. Waits go through runUntil, which repeats its block until it yields a
 * value and then returns that value.
 */
package it.garsatix.radiodeejay.presentation

import android.app.NotificationManager
import android.net.ConnectivityManager
import org.robolectric.RuntimeEnvironment
import contentserver.ContentServer
import it.garsatix.radiodeejay.StartApp.Companion.launch
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.StartApp.Companion.runUntil
import it.garsatix.radiodeejay.StartApp.Companion.texts
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import it.garsatix.radiodeejay.presentation.ui.first.FirstActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork

/** The start from DJApplication and FirstActivity to MainActivity's tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestDJApplication::class)
class StartTest {
    @Test
    fun applicationStartCreatesTheSilentFavouritesChannel() {
        val app = RuntimeEnvironment.getApplication() as DJApplication
        // DJApplication.instance must be the very object Robolectric created, so code that reaches
        // the app through the companion sees the same one.
        assertSame(app, DJApplication.instance)
        val channel = app.getSystemService(NotificationManager::class.java)
            .getNotificationChannel("GARSATIX_FAVORITE_NOTIFICATION_CHANNEL")
        assertNotNull(channel)
        // A null sound is what makes the channel silent; a channel left at its defaults carries
        // the system's notification sound.
        assertNull(channel.sound)
    }

    @Test
    fun splashLoadsTheStationAndForwardsToMain() {
        val server = ContentServer()
        server.start(3051)
        try {
            val first = Robolectric.buildActivity(FirstActivity::class.java).setup().get()
            val next = runUntil {
                // Robolectric does not draw frames, so pre-draw listeners are dispatched by hand
                // on each pass; nextStartedActivity stays null until an activity is started, which
                // keeps the wait going.
                first.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                shadowOf(first).nextStartedActivity
            }
            assertEquals(MainActivity::class.java.name, next.component?.className)
            // isFinishing shows that the splash closed itself after starting MainActivity, instead
            // of staying under it.
            assertTrue(first.isFinishing)
        } finally {
            server.stop()
        }
    }

    @Test
    fun splashStaysWhenTheStationCannotBeLoaded() {
        // no content server: the remote config loads from its defaults, the station's brand does not
        val first = Robolectric.buildActivity(FirstActivity::class.java).setup().get()
        // with the brand, started turns true within a few seconds
        runCatching { runUntil(seconds = 3) { first.viewModel.started.takeIf { it } } }
        // The same pre-draw as in the test above is fired after the wait, so a missing forward
        // below is due to started being false and not to no frame having been drawn.
        first.window.decorView.viewTreeObserver.dispatchOnPreDraw()
        assertFalse(first.viewModel.started)
        assertNull(shadowOf(first).nextStartedActivity)
    }

    @Test
    fun bottomTabsSwitchDestinations() {
        val server = ContentServer()
        server.start(3051)
        try {
            val main = launch()
            val start = runUntil { main.navController.currentDestination?.id }
            // Setting selectedItemId runs the bottom navigation's selection listener just as a tap
            // would, and that listener is what changes the destination.
            main.binding.bottomNav.selectedItemId = 2131362434 // the podcast tab
            // The wait is on a change away from start, so the first destination cannot pass it
            // early.
            runUntil { main.navController.currentDestination?.id?.takeIf { it != start } }
            // The new destination's id equals the menu item's id, so the tab's item and its graph
            // destination share one id.
            assertEquals(2131362434, main.navController.currentDestination?.id)
        } finally {
            server.stop()
        }
    }

    @Test
    fun connectionErrorShowsWhileNoNetworkIsUp() {
        val server = ContentServer()
        server.start(3051)
        try {
            val main = launch()
            val banner = main.binding.overlayView
            // no network within the app's network request's timeout
            runUntil { banner.isShown }
            // Only the error title may be shown, and it is compared with the string resource so
            // the check holds in any locale.
            assertEquals(listOf(main.getString(R.string.connection_error_title)), texts(banner))
            // Robolectric's ConnectivityManager records the callbacks the app registered; calling
            // them directly plays the system's part in reporting a network.
            val callbacks = shadowOf(main.getSystemService(ConnectivityManager::class.java)).networkCallbacks
            val wifi = ShadowNetwork.newInstance(1)
            // The same Network object goes to onAvailable here and to onLost below, so each
            // callback sees one network come and then go.
            callbacks.forEach { it.onAvailable(wifi) }
            runUntil { !banner.isShown }
            // Losing the only network brings the banner back, so the banner follows the network
            // both ways and not only at start.
            callbacks.forEach { it.onLost(wifi) }
            runUntil { banner.isShown }
        } finally {
            server.stop()
        }
    }
}
