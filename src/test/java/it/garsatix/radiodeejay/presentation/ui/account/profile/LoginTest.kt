/*
 * Launches the app against a content server and drives the profile screen's login, logout and
 * delete-account buttons as a user would. A system property names the user the sign-in flow
 * returns, and signInEnded completes that flow. Each test then checks the result through the app
 * component's stored user, the server's bound profiles, or the navigation back stack. Teardown
 * clears the property, logs out and stops the server.
 */
package it.garsatix.radiodeejay.presentation.ui.account.profile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di2.AppComponent
import contentserver.ContentServer
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.StartApp.Companion.launch
import it.garsatix.radiodeejay.StartApp.Companion.runUntil
import it.garsatix.radiodeejay.StartApp.Companion.signInEnded
import it.garsatix.radiodeejay.presentation.DJApplication
import it.garsatix.radiodeejay.presentation.TestDJApplication
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Login and logout from the profile screen through the sign-in stand-ins and the content server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestDJApplication::class)
class LoginTest {
    /**
     * A new server for each test instance, started on a fixed port before each test.
     */
    private val server = ContentServer()

    @Before
    fun start() {
        server.start(3051)
    }

    @After
    fun stop() {
        System.clearProperty("stubs.signedInUser")
        // the sign-in stand-in outlives the app: leave no user signed in for the next test
        runBlocking { component.contextProvider.get().logout() }
        server.stop()
    }

    /**
     * Read from the current application each time, so it belongs to the app launched in this test.
     */
    private val component get() = (RuntimeEnvironment.getApplication() as DJApplication).component.getComponent() as AppComponent

    /** MainActivity on the profile screen (toolbar profile item → account → profile), as a user gets there. */
    private fun openProfile(): Pair<MainActivity, ProfileFragment> {
        val main = launch()
        runUntil { main.navController.currentDestination?.id }
        main.navController.navigate(R.id.menu_profile)
        main.navController.navigate(R.id.action_accountFragment_to_profileFragment)
        // The nav host fragment; the !! fails if the activity has no primary navigation fragment.
        val host = main.supportFragmentManager.primaryNavigationFragment!!
        // Waits until the navigation has actually put the profile screen in place.
        val profile = runUntil { host.childFragmentManager.primaryNavigationFragment as? ProfileFragment }
        return main to profile
    }

    /**
     * A depth-first search that matches only a visible TextView whose text is exactly equal.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun loginStoresTheUserMigratesHistoryAndBindsTheDevice() {
        val (main, profile) = openProfile()
        val users = component.appConfig.get()
        // a listening position kept on the device before login
        runBlocking { component.serviceLookup.get().saveAudioState(true, null, "101", 42L).collect() }
        // the user signs in on the Gigya screens
        System.setProperty("stubs.signedInUser", "user-1")
        val login = runUntil { find(profile.requireView(), main.getString(R.string.login)) }
        login.performClick()
        signInEnded(main)

        // Waits for both the stored user and the server-side binding, because they complete
        // separately.
        val user = runUntil { runBlocking { users.checkSetupState() }?.takeIf { server.boundProfiles().isNotEmpty() } }
        assertEquals("user-1", user.gigyaId)
        // Exactly one profile is bound, and it belongs to the user who signed in.
        assertEquals(listOf("user-1"), server.boundProfiles().values.toList())
        // the local history went to the user's remote branch
        runBlocking {
            // Read back as the signed-in user, the position is still the 42 saved before login.
            assertEquals(42L, component.serviceLookup.get().getAudioState(false, user, "101")?.seconds)
        }
    }

    private fun logIn(main: MainActivity, profile: ProfileFragment) {
        // A different user from the one in the first test.
        System.setProperty("stubs.signedInUser", "user-2")
        runUntil { find(profile.requireView(), main.getString(R.string.login)) }.performClick()
        signInEnded(main)
        // the screen shows the signed-in user's account
        runUntil { profile.viewModel.uiState.value }
    }

    @Test
    fun logoutFromTheProfileLogoForgetsTheUser() {
        val (main, profile) = openProfile()
        logIn(main, profile)
        // Tapping the logo opens a confirmation dialog.
        profile.binding.logo.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        find(dialog.window!!.decorView, main.getString(R.string.dialog_button_confirm))!!.performClick()

        // Done once the login button is visible again.
        runUntil { find(profile.requireView(), main.getString(R.string.login)) }
        assertNull(runBlocking { component.appConfig.get().checkSetupState() })
        assertEquals(false, component.contextProvider.get().isLoggedIn())
        // The logo is gone, not merely invisible.
        assertEquals(View.GONE, profile.binding.logo.visibility)
    }

    @Test
    fun deleteAccountOpensTheDeletionPageInTheWebView() {
        val (main, profile) = openProfile()
        logIn(main, profile)
        runUntil { find(profile.requireView(), main.getString(R.string.delete_account)) }.performClick()

        // Waits until the privacy policy destination is current, which is where the web view page
        // opens.
        runUntil { main.navController.currentDestination?.id?.takeIf { it == R.id.privacyPolicyFragment } }
        val url = main.navController.currentBackStackEntry!!.arguments!!.getString("url")!!
        // The address is passed as the assertion message, so a failure shows what was opened.
        assertTrue(url, url.startsWith("https://ws.login.example/apn/wi/dev.assistenza.cancellazione?"))
    }
}
