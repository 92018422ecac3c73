/*
 * Drives the whole app under Robolectric against a local content server, to check that episode and
 * series downloads start, finish, list, delete, wait for Wi-Fi and play offline. Each test
 * launches MainActivity, presses a download button, and signs in from the prompt that button
 * opens. serve() then hands every intent the app sent to GCDownloadService to one Robolectric
 * service controller, and the test polls media3's download index until a download reaches the
 * state it awaits. online() reads the wifi and connected flags to publish a fake network. Teardown
 * destroys the service, clears the signed-in user property, logs out and stops the server, so no
 * user or service carries into the next test.
 */
package it.garsatix.radiodeejay.presentation.ui.account.download

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.Requirements
import androidx.media3.session.MediaSession
import app.di2.AppComponent
import app.download.ui.DownloadToSeriesDetailArgs
import app.epoxy.models.EpisodeListItemView
import app.epoxy.models.SeriesDetailDescriptionView
import app.navigation.DownloadStatus
import contentserver.ContentServer
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.framework.download.GCDownloadService
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.StartApp.Companion.launch
import it.garsatix.radiodeejay.StartApp.Companion.runUntil
import it.garsatix.radiodeejay.StartApp.Companion.signInEnded
import it.garsatix.radiodeejay.StartApp.Companion.texts
import it.garsatix.radiodeejay.presentation.DJApplication
import it.garsatix.radiodeejay.presentation.TestDJApplication
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import it.garsatix.radiodeejay.presentation.ui.account.download.detail.SeriesDetailSeeAllEpisodesFragment
import it.garsatix.radiodeejay.presentation.ui.common.widget.DownloadWidget
import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.SeriesDetailFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers

/**
 * The download buttons of an episode and of a series start media3 downloads of the content
 * server's audio files through GCDownloadService; the downloads are listed in the Downloads screens
 * (account menu), removed from there, and play offline; the Wi-Fi-only setting holds them off mobile data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp", application = TestDJApplication::class)
class DownloadsTest {
    /**
     * A fresh server for each test instance, started on a fixed port in start() and stopped in
     * stop().
     */
    private val server = ContentServer()
    private lateinit var main: MainActivity
    /**
     * Null until serve() meets the first GCDownloadService intent. That controller then takes
     * every later intent, so one service instance handles the whole test.
     */
    private var service: ServiceController<GCDownloadService>? = null
    /**
     * How many entries of the app's started-services list serve() has already passed on. It
     * resumes from here, so each intent is handled once, and the count also serves as the start
     * id.
     */
    private var handled = 0
    /**
     * Picks what online() publishes: true gives a Wi-Fi network, false a metered cellular one.
     */
    private var wifi = true
    /**
     * When false, signInAndPress never calls online(), so no network is ever published.
     */
    private var connected = true

    /**
     * Looked up from the current application on every use, so it always belongs to the app
     * launched for this test.
     */
    private val component get() = DJApplication.instance.component.getComponent() as AppComponent
    /**
     * The app's media3 download data source: state() reads its downloadIndex, and the Wi-Fi test
     * reads its notMetRequirements.
     */
    private val downloads get() = component.exoPlayerDataSource.get()

    @Before
    fun start() {
        // media3 keeps one download manager per service class for the process; an earlier test's app left its own
        ReflectionHelpers.getStaticField<MutableMap<*, *>>(DownloadService::class.java, "downloadManagerHelpers").clear()
        // Every episode's audio is taken from the server's own media path.
        server.start(3051)
        server.mediaUrl = server.baseUrl + "media"
        main = launch()
        // Waits until the navigation graph has a current destination, so tests can navigate safely
        // afterwards.
        runUntil { main.navController.currentDestination?.id }
    }

    @After
    fun stop() {
        // Stays null in tests where no intent ever reached GCDownloadService, such as the premium
        // test and the no-network test.
        service?.destroy()
        System.clearProperty("stubs.signedInUser")
        // logout suspends, so teardown blocks on it.
        runBlocking { component.contextProvider.get().logout() }
        server.stop()
    }

    /** The device is on a validated Wi-Fi network, or a metered mobile one; the app's network callbacks hear of it. */
    private fun online() {
        val cm = main.getSystemService(ConnectivityManager::class.java)
        val type = if (wifi) ConnectivityManager.TYPE_WIFI else ConnectivityManager.TYPE_MOBILE
        // The active network info must be set first: cm.activeNetwork below is read with !! and
        // depends on it.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))
        // Both kinds of network get the INTERNET and VALIDATED capabilities; only the transport
        // type differs.
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(if (wifi) NetworkCapabilities.TRANSPORT_WIFI else NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        val network = cm.activeNetwork!!
        shadowOf(cm).setNetworkCapabilities(network, caps)
        // Only callbacks that are already registered hear onAvailable and then
        // onCapabilitiesChanged. A callback registered later learns nothing until online() runs
        // again.
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(network); it.onCapabilitiesChanged(network, caps) }
    }

    /** Hands what the app sent to GCDownloadService to the service (made on the first one), as Android does; returns their actions. */
    private fun serve(): List<String> {
        // Every service intent the app has started during the test, in order; the list only grows.
        val started = shadowOf(DJApplication.instance).allStartedServices
        val actions = mutableListOf<String>()
        while (handled < started.size) {
            val intent = started[handled++]
            // Intents for other services are skipped, but they are still counted in handled.
            if (intent.component?.className != GCDownloadService::class.java.name) continue
            val s = service ?: Robolectric.buildService(GCDownloadService::class.java, intent).create().also { service = it }
            // Flags 0. The start id is the running count, so it runs 1, 2, 3 and so on across
            // calls.
            s.withIntent(intent).startCommand(0, handled)
            // For an action ending in ".ADD_DOWNLOAD" with content_id 20001, this gives
            // "ADD_DOWNLOAD 20001". With no such extra, it leaves a trailing space.
            actions += intent.action!!.substringAfterLast('.') + " " + (intent.getStringExtra("content_id") ?: "")
        }
        return actions
    }

    /**
     * Null when the index holds no download with that id, which is what the removal test waits
     * for.
     */
    private fun state(id: String): Int? = downloads.downloadIndex.getDownload(id)?.state

    /**
     * The primary navigation fragment of the nav host, that is, the destination on screen; null
     * before any destination is shown.
     */
    private fun shown(): Fragment? = main.supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment_bottom_content_main)?.childFragmentManager?.primaryNavigationFragment

    /**
     * A depth-first, pre-order search: the root itself first, then each child in order. It returns
     * the first view that matches.
     */
    private fun find(root: View, match: (View) -> Boolean): View? = if (match(root)) root else
        (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

    /**
     * Only a visible TextView whose text equals the given text exactly counts as a match.
     */
    private fun showing(text: String) = find(shown()!!.requireView()) { it is TextView && it.isShown && it.text.toString() == text }

    /** The download button of the episode row showing [title], or of the series header. */
    private fun downloadButton(title: String? = null): View {
        // With no title it looks for the series header. runUntil retries until the row has been
        // laid out.
        val row = runUntil {
            find(shown()!!.requireView()) { if (title == null) it is SeriesDetailDescriptionView else it is EpisodeListItemView && title in texts(it) }
        }
        // Finds the DownloadWidget inside the row, then the first view within it that has a click
        // listener, which may be the widget itself.
        return find(find(row) { it is DownloadWidget }!!) { it.hasOnClickListeners() }!!
    }

    private fun clickInDialog(text: String) {
        // Only the latest dialog is checked, and it must be showing and contain the text, so an
        // older dialog that is still open is never used.
        val dialog = runUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && text in texts(it.window!!.decorView) } }
        find(dialog.window!!.decorView) { it is TextView && it.text.toString() == text }!!.performClick()
    }

    /** Presses a download button as a signed-out user: its prompt signs in, and the button is pressed again. */
    private fun signInAndPress(button: () -> View) {
        // With connected false no network is published, and the press meets the offline path.
        if (connected) online()
        button().performClick()
        // "No download needed" without an account: OK opens the sign-in, where the user signs in
        System.setProperty("stubs.signedInUser", "listener")
        clickInDialog("OK")
        // the sign-in ends with the device bound to the account
        signInEnded(main)
        // Waits until the app reports a signed-in user and the server has bound at least one
        // profile, because the two finish separately.
        runUntil { runBlocking { component.appConfig.get().checkSetupState() }?.takeIf { server.boundProfiles().isNotEmpty() } }
        // The first press only led to sign-in, so the button is pressed again as a signed-in user.
        button().performClick()
    }

    private fun openSeries(id: Long = 201, episode: String = "The well keeper"): SeriesDetailFragment {
        // Opens the series through its deep link. The id is put into the path.
        main.navController.navigate(Uri.parse("radiodeejay://series/$id"))
        // Done only once the named episode's row is visible, not merely when the fragment exists.
        return runUntil { (shown() as? SeriesDetailFragment)?.takeIf { showing(episode) != null } }
    }

    /** The Downloads screen, from the account menu. */
    private fun openDownloads(vararg lines: String): DownloadFragment {
        main.navController.navigate(R.id.menu_profile)
        main.navController.navigate(R.id.action_accountFragment_to_downloadFragment)
        // Waits until every given line shows. Called with no lines, it only waits for the
        // fragment.
        return runUntil { (shown() as? DownloadFragment)?.takeIf { f -> texts(f.requireView()).containsAll(lines.toList()) } }
    }

    private fun downloadFirstEpisode(): SeriesDetailFragment {
        val series = openSeries()
        signInAndPress { downloadButton("The well keeper") }
        // serve() is called on every poll, because the app may send further intents while the
        // download runs.
        runUntil { serve(); state("20001") == Download.STATE_COMPLETED }
        return series
    }

    @Test
    fun episodeDownloadCompletesFromTheServerAndIsListedInDownloads() {
        val series = downloadFirstEpisode()
        // the whole file of the server is in the download cache, and the row shows it downloaded
        assertEquals(38L * 417, downloads.downloadIndex.getDownload("20001")!!.bytesDownloaded)
        // The first episode in the view model must report a completed download, not just the
        // download index.
        runUntil { series.vm.seriesState.value!!.episodes!!.first().let { (it as Audio).downloadState is DownloadStatus.Active.Completed } }

        openDownloads(main.getString(R.string.download_series_header), "Lanterns Below")
        // Walks up from the title to the first view with a click listener (the title itself if it
        // has one) and clicks it.
        showing("Lanterns Below")!!.let { v -> generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }
        val list = runUntil { (shown() as? SeriesDetailSeeAllEpisodesFragment)?.takeIf { showing("The well keeper") != null } }
        // The list holds only the downloaded episode.
        assertEquals(listOf(20001L), list.viewModel.state.value!!.episodes!!.map { it.id })
    }

    @Test
    fun removingADownloadFromItsListClearsIt() {
        downloadFirstEpisode()
        openDownloads("Lanterns Below")
        // Goes straight to the series' episode list through the navigation arguments, instead of
        // tapping the row.
        main.navController.navigate(DownloadToSeriesDetailArgs("Lanterns Below", 201L))
        runUntil { (shown() as? SeriesDetailSeeAllEpisodesFragment)?.takeIf { showing("The well keeper") != null } }
        downloadButton("The well keeper").performClick()
        clickInDialog("Confirm") // "Delete this download?"
        // The removal is done once the download index no longer knows the id.
        runUntil { serve(); state("20001") == null }
        main.navController.popBackStack()
        val screen = openDownloads()
        // The screen's state must hold an empty series list; a null series list does not count.
        runUntil { screen.viewModel.stateLiveData.value!!.takeIf { it.series?.isEmpty() == true } }
        assertNull(showing("Lanterns Below"))
    }

    @Test
    fun seriesDownloadStartsOneDownloadPerEpisode() {
        openSeries()
        signInAndPress { downloadButton() }
        val added = mutableListOf<String>()
        // Actions are gathered across every poll, because the five adds may arrive over several
        // passes.
        runUntil { added += serve(); listOf("20001", "20002", "20003", "20004", "20005").all { state(it) == Download.STATE_COMPLETED } }
        assertEquals(5, added.count { it.startsWith("ADD_DOWNLOAD") })
    }

    @Test
    fun seriesDownloadAfterOneEpisodeAddsOnlyTheOthers() {
        downloadFirstEpisode()
        // The series header's button, pressed while one episode is already complete.
        downloadButton().performClick()
        val added = mutableListOf<String>()
        runUntil { added += serve(); listOf("20002", "20003", "20004", "20005").all { state(it) == Download.STATE_COMPLETED } }
        assertEquals(4, added.count { it.startsWith("ADD_DOWNLOAD") }) // not the downloaded one again
    }

    @Test
    fun wifiOnlyHoldsDownloadsOffMobileDataFromAFreshStart() {
        // the setting's default (on), never toggled
        wifi = false
        openSeries()
        signInAndPress { downloadButton("The well keeper") }
        // The download is accepted into the queue but has not started.
        runUntil { serve(); state("20001") == Download.STATE_QUEUED }
        // it waits for an unmetered network
        Thread.sleep(500)
        runUntil { true }
        assertEquals(Download.STATE_QUEUED, state("20001"))
        // Exactly NETWORK_UNMETERED is unmet, so nothing else is holding the download back.
        assertEquals(Requirements.NETWORK_UNMETERED, downloads.notMetRequirements)
        wifi = true
        // Publishing Wi-Fi to the registered callbacks is what lets the queued download go on.
        online()
        runUntil { serve(); state("20001") == Download.STATE_COMPLETED }
    }

    @Test
    fun premiumEpisodeAsksANonSubscriberToSubscribeAndDownloadsNothing() {
        openSeries(202, "Clocks that run backwards") // a premium series
        signInAndPress { downloadButton("Clocks that run backwards") }
        clickInDialog("Not now") // "Download requires a subscription"
        Thread.sleep(500)
        runUntil { true }
        // No intent reached GCDownloadService at all, so declining sent no download.
        assertEquals(emptyList<String>(), serve())
        assertNull(state("20101"))
    }

    @Test
    fun wifiOnlyWithNoNetworkSaysTheDownloadIsNotAvailable() {
        connected = false // no network comes up: the app's connectivity turns to offline after its 2.5 s wait
        openSeries()
        signInAndPress { downloadButton("The well keeper") }
        // The dialog is confirmed before serve(), so an intent sent on that choice would also be
        // caught.
        clickInDialog("Confirm") // "Download not available"
        assertEquals(emptyList<String>(), serve())
        assertNull(state("20001"))
    }

    @Test
    fun downloadedEpisodePlaysWithTheServerGone() {
        downloadFirstEpisode()
        openDownloads("Lanterns Below")
        main.navController.navigate(DownloadToSeriesDetailArgs("Lanterns Below", 201L))
        runUntil { (shown() as? SeriesDetailSeeAllEpisodesFragment)?.takeIf { showing("The well keeper") != null } }
        // From here on, playback can only come from the downloaded data.
        server.stop()
        find(showing("The well keeper")!!.rootView) { it is EpisodeListItemView }!!.performClick()
        // Reads media3's static session map. single() also checks that exactly one session exists.
        val player = ReflectionHelpers.getStaticField<Map<String, MediaSession>>(MediaSession::class.java, "SESSION_ID_TO_SESSION_MAP")
            .values.single().player as ExoPlayer
        // A player error fails at once with its cause, instead of waiting for the poll to time
        // out.
        runUntil { player.playerError?.let { throw AssertionError("not played from the download", it) }; player.playbackState == Player.STATE_READY || player.playbackState == Player.STATE_ENDED }
        assertEquals("20001", player.currentMediaItem?.mediaId)
    }
}
