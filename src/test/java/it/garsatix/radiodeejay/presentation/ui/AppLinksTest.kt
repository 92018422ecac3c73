/*
 * Opens MainActivity from VIEW intents and from in-app links, then checks the navigation
 * destination, its arguments and, for playable links, the media item of the service's session
 * player. Talk page links are tested by switching to the profile tab, finding the TalkFragment's
 * WebView and asking that WebView's client what it does with a hand-built request; true means the
 * app handled the link itself. Shared links go full circle: Share on a detail screen yields a
 * chooser, whose text is opened again as a link. The ContentServer runs for every test.
 */
package it.garsatix.radiodeejay.presentation.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import contentserver.ContentServer
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.StartApp.Companion.launch
import it.garsatix.radiodeejay.StartApp.Companion.online
import it.garsatix.radiodeejay.StartApp.Companion.runUntil
import it.garsatix.radiodeejay.StartApp.Companion.signInEnded
import it.garsatix.radiodeejay.presentation.TestDJApplication
import it.garsatix.radiodeejay.presentation.ui.talk.TalkFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** App links open their screens; the Talk page's links play, leave the app or come back in; the back-office login. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestDJApplication::class)
class AppLinksTest {
    private val server = ContentServer()

    @Before fun startServer() { server.start(3051) }
    /**
     * The property is cleared here rather than in the test, so a failed assertion cannot leave a
     * signed-in user behind for the next test in the same JVM.
     */
    @After fun stopServer() { System.clearProperty("stubs.signedInUser"); server.stop() }

    /** Opens the app by [link]; the Wi-Fi comes up as on a device (Robolectric reports no network by itself). */
    private fun open(link: String): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get().also { online(it) }

    private fun main(): MainActivity = launch()

    /** The player of the service's session (the one MediaController reaches). */
    private fun servicePlayer(): ExoPlayer? =
        ReflectionHelpers.getStaticField<Map<String, MediaSession>>(MediaSession::class.java, "SESSION_ID_TO_SESSION_MAP")
            .values.singleOrNull()?.player as? ExoPlayer

    /** A link tapped in the Talk page: what its WebViewClient decides for it. */
    private fun tapInTalk(main: MainActivity, link: String): Boolean {
        // The Talk page sits under the profile item of the bottom navigation; selecting that item
        // stands for the user's tap.
        main.binding.bottomNav.selectedItemId = R.id.profileItem
        // TalkFragment is the primary navigation fragment of the nav host's child manager, two
        // levels below the activity's manager; the safe cast turns any other fragment into null,
        // so the wait continues until Talk is in place.
        val talk = runUntil { main.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment as? TalkFragment }
        // The fragment's view exists only once the fragment has been created, so the WebView gets
        // a wait of its own.
        val web = runUntil { talk.view?.findViewById<WebView>(R.id.webView) }
        // The client installed on the WebView is asked directly, as WebView would ask it when the
        // page follows a link; its Boolean is this helper's result.
        return shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request(link))
    }

    /**
     * A main-frame GET with a user gesture and no redirect, which is what a user's tap on a link
     * in the page produces.
     */
    private fun request(link: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(link)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = mutableMapOf<String, String>()
    }

    @Test
    fun programLinkOpensTheProgramsDetail() {
        val main = open("https://www.station.example/programmi/morning-kettle")
        runUntil { main.navController.currentDestination?.id == R.id.programDetailFragment }
        assertEquals(101L, main.navController.currentBackStackEntry?.arguments?.getLong("program_id"))
        // The program opens under the live tab, which must remain the selected item.
        assertEquals(R.id.liveItem, main.binding.bottomNav.selectedItemId)
    }

    @Test
    fun programEpisodeLinkOpensTheProgramOnItsDay() {
        val main = open("https://www.station.example/programmi/morning-kettle/puntate/kettle-2025-03-03")
        runUntil { main.navController.currentDestination?.id == R.id.programDetailFragment }
        // The episode slug ends in a date, which reaches the program screen as the episode_date
        // argument written with slashes.
        assertEquals("03/03/2025", main.navController.currentBackStackEntry?.arguments?.getString("episode_date"))
    }

    /** The user taps Share on the screen of [deepLink]; the link sent opens the app on [destination], with the id as [argument]. */
    private fun assertSharedLinkOpens(deepLink: String, destination: Int, argument: String) {
        val main = main()
        // navigate(Uri) matches the link against the graph's deep link patterns, opening the
        // detail screen as if from inside the app.
        main.navController.navigate(Uri.parse(deepLink))
        val chooser = runUntil {
            // The share icon may not be laid out yet, so each pass looks for it again and clicks
            // it once it is there.
            main.window.decorView.findViewById<View>(R.id.icon_share)?.performClick()
            // A click can start several activities; generateSequence drains the started ones until
            // a chooser turns up, so other started intents do not end the search.
            generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }
        }
        // The chooser wraps the app's share intent; its EXTRA_TEXT is the shared link, which is
        // opened as a new VIEW intent.
        val opened = open(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!)
        runUntil { opened.navController.currentDestination?.id == destination }
        assertEquals(deepLink.substringAfterLast('/').toLong(), opened.navController.currentBackStackEntry?.arguments?.getLong(argument))
    }

    @Test
    fun sharedSeriesLinkOpensTheSeriesDetail() =
        assertSharedLinkOpens("radiodeejay://series/201", R.id.seriesDetailFragment, "series_id")

    @Test
    fun sharedEpisodeLinkOpensTheEpisodeDetail() =
        assertSharedLinkOpens("radiodeejay://episode/20002", R.id.episodeDetailFragment, "episode_id")

    @Test
    fun webRadioLinkPlaysItInTheBigPlayer() {
        val main = open("https://www.station.example/webradio/501")
        runUntil { main.navController.currentDestination?.id == R.id.bigPlayer }
        assertTrue(main.navController.currentBackStackEntry!!.arguments!!.getBoolean("playWebRadio"))
        // Playback is checked on the service's session player: its current media id must contain
        // 501, the web radio's id from the link.
        runUntil { servicePlayer()?.currentMediaItem?.mediaId?.contains("501") }
    }

    @Test
    fun talkPagesPlayLinkPlaysThatAudio() {
        val main = main()
        // true: the page's client keeps the dsh play link for itself and starts playback of audio
        // 20001 instead of loading the link.
        assertTrue(tapInTalk(main, "dsh://play/audio/20001"))
        runUntil { servicePlayer()?.currentMediaItem?.mediaId?.contains("20001") }
    }

    @Test
    fun talkPagesExternalLinkLeavesTheApp() {
        val main = main()
        // An external link must start a VIEW activity for the same URL; the client's Boolean
        // result is not checked here.
        tapInTalk(main, "https://elsewhere.example.org/page")
        val started = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://elsewhere.example.org/page", started.dataString)
    }

    @Test
    fun talkPagesOwnSiteLinkOpensTheProgramInTheApp() {
        val main = main()
        // true: the station's own web link is kept in the app and opens the same program screen as
        // the app link test above.
        assertTrue(tapInTalk(main, "https://www.station.example/programmi/morning-kettle"))
        runUntil { main.navController.currentDestination?.id == R.id.programDetailFragment }
        assertEquals(101L, main.navController.currentBackStackEntry?.arguments?.getLong("program_id"))
    }

    @Test
    fun backOfficeLoginUrlCarriesTheSignedInUser() {
        val main = main()
        // the user, signed out at start, signs in from the Talk page's login link
        System.setProperty("stubs.signedInUser", "user-1")
        assertTrue(tapInTalk(main, "dsh://open/login"))
        // The login opens in the activity's own WebView; the wait skips any earlier URL loaded
        // there until one's path ends with login4backoffice.php.
        val url = runUntil { shadowOf(main.binding.webView).lastLoadedUrl?.let(Uri::parse)?.takeIf { it.path?.endsWith("login4backoffice.php") == true } }
        assertEquals("user-1", url.getQueryParameter("userid"))
        // backurl is the dsh link that marks the end of the back-office login, checked with the
        // client just below.
        assertEquals("dsh://logincompleted", url.getQueryParameter("backurl"))
        // the web view follows the back office's own pages and stops at the back URL
        val client = shadowOf(main.binding.webView).webViewClient
        // false: the WebView loads the back office's own pages itself.
        assertFalse(client.shouldOverrideUrlLoading(main.binding.webView, request(url.toString())))
        // true: the app intercepts the back URL, which is where the login ends.
        assertTrue(client.shouldOverrideUrlLoading(main.binding.webView, request("dsh://logincompleted")))
        // the sign-in ends with the device bound to the account
        signInEnded(main)
        // Exactly one binding must be on the server, and it must belong to user-1.
        assertEquals(listOf("user-1"), server.boundProfiles().values.toList())
    }
}
