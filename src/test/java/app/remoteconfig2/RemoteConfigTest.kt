/*
 * Starts a local content server on port 3051, launches the app through the test application and
 * walks the navigation graph to the profile screen, polling with runUntil until each destination,
 * fragment or view appears. It then clicks the privacy entry and checks that the VIEW intent it
 * starts carries a URL found in the loaded config's privacy value. The server is stopped in
 * finally, so a failing step does not leave the port bound for the next test.
 */
package app.remoteconfig2

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import contentserver.ContentServer
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.StartApp.Companion.launch
import it.garsatix.radiodeejay.StartApp.Companion.runUntil
import it.garsatix.radiodeejay.presentation.TestDJApplication
import it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The remote config loaded at the start acts on the app: its privacy page opens from the profile screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestDJApplication::class)
class RemoteConfigTest {

    /**
     * Depth-first search for a shown TextView with exactly this text; the first match in child
     * order wins, and null lets runUntil poll again.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun configLoadedAtStartGivesTheProfileItsPrivacyPage() {
        val server = ContentServer()
        server.start(3051)
        try {
            // the splash loads the remote config, then forwards to the main screen
            val main = launch()
            // Waits until the nav controller has a current destination, that is, until the splash
            // has handed over to the main screen.
            runUntil { main.navController.currentDestination?.id }
            main.navController.navigate(R.id.menu_profile)
            main.navController.navigate(R.id.action_accountFragment_to_profileFragment)
            // The profile is a child of the nav host fragment, so it is looked up in the host's
            // child fragment manager.
            val host = main.supportFragmentManager.primaryNavigationFragment!!
            val profile = runUntil { host.childFragmentManager.primaryNavigationFragment as? ProfileFragment }

            var link = runUntil { find(profile.requireView(), main.getString(R.string.info_privacy)) }
            while (!link.hasOnClickListeners()) link = link.parent as View // the link's row takes the click
            link.performClick()
            // (the permission request of the start comes first)
            val opened = runUntil { shadowOf(main).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
            val privacy = FirebaseRemoteConfig.getInstance().getString("privacy")
            // The config value must contain the opened URL in quotes, tying the page to the loaded
            // config; on failure the message is the whole config value.
            assertTrue(privacy, privacy.contains("\"${opened.dataString}\""))
            assertEquals("http://127.0.0.1:3051/privacy", opened.dataString)
        } finally {
            server.stop()
        }
    }
}
