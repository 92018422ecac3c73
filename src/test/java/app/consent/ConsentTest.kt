package app.consent

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.webkit.CookieManager
import app.consent.prefs.ConsentPreferences
import app.di2.AppComponent
import com.iubenda.iab.IubendaCMP
import contentserver.ContentServer
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.StartApp.Companion.launch
import it.garsatix.radiodeejay.StartApp.Companion.runUntil
import it.garsatix.radiodeejay.presentation.DJApplication
import it.garsatix.radiodeejay.presentation.TestDJApplication
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Consent asked at start, the choice stored, the web views' consent cookie and the audio-ads gate follow it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestDJApplication::class)
class ConsentTest {
    private val server = ContentServer()

    @Before
    fun start() {
        server.start(3051)
    }

    @After
    fun stop() = server.stop()

    private val consent get() =
        ((RuntimeEnvironment.getApplication() as DJApplication).component.getComponent() as AppComponent).connectivityHelper.get()

    /** MainActivity once MainVM asked for consent (two seconds after the start). */
    private fun startAndAsk(): MainActivity {
        val asked = IubendaCMP.noticeRequests().size
        val main = launch()
        runUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); IubendaCMP.noticeRequests().size > asked }
        return main
    }

    private fun choose(purposes: String) = ConsentPreferences.saveConsent(
        """{"tcfv2":"CP$purposes","tcfv2InAppTCData":{"tcString":"CP$purposes","gdprApplies":true,"purpose":{"consents":"$purposes"}}}""",
        System.currentTimeMillis(),
    )

    @Test
    fun consentAskedAtStartThenTheChoiceSetsCookieAndAdsGate() {
        val main = startAndAsk()
        // no choice yet: no consent, so no audio ad is asked for
        assertFalse(consent.isBound())

        // the user accepts every purpose in the notice; the CMP stores the choice
        choose("1111111111")
        assertTrue(consent.isBound())

        // the cookie the web views are given before they load a page (as the back-office login does)
        MainActivity.setConsentCookie(main, "https://www.app.example/")
        assertEquals("kw_wv_tcfv2=consent", CookieManager.getInstance().getCookie("https://www.app.example/"))
    }

    // Audio ads and the web views' consent need every purpose: one refused is no consent.
    @Test
    fun oneRefusedPurposeIsNoConsent() {
        val main = startAndAsk()
        choose("1111111110")
        assertFalse(consent.isBound())
        MainActivity.setConsentCookie(main, "https://www.app.example/")
        assertEquals("kw_wv_tcfv2=noconsent", CookieManager.getInstance().getCookie("https://www.app.example/"))
    }

    @Test
    fun profileIubendaLinkReopensTheConsentPreferences() {
        val main = startAndAsk()
        main.navController.navigate(R.id.menu_profile)
        main.navController.navigate(R.id.action_accountFragment_to_profileFragment)
        val host = main.supportFragmentManager.primaryNavigationFragment!!
        val profile = runUntil { host.childFragmentManager.primaryNavigationFragment as? ProfileFragment }
        val asked = IubendaCMP.noticeRequests().size
        var link = runUntil { find(profile.requireView(), main.getString(R.string.policy_iubenda)) }
        while (!link.hasOnClickListeners()) link = link.parent as View // the link's row takes the click
        link.performClick()
        assertEquals(asked + 1, IubendaCMP.noticeRequests().size)
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
