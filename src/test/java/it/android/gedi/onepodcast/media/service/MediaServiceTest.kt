package it.android.gedi.onepodcast.media.service

import android.content.ComponentName
import android.net.ConnectivityManager
import androidx.media3.session.MediaBrowser
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.ListenableFuture
import contentserver.ContentServer
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.garsatix.radiodeejay.StartApp.Companion.runUntil
import it.garsatix.radiodeejay.StartApp.Companion.servicePlayer
import it.garsatix.radiodeejay.StartApp.Companion.current
import it.garsatix.radiodeejay.presentation.TestDJApplication
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import it.garsatix.radiodeejay.presentation.ui.podcast.PodcastFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork

/** J29 and J41: the service extends its queue with related audios and answers a media browser. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestDJApplication::class)
class MediaServiceTest {
    private val server = ContentServer()

    @Before fun startServer() { server.start(3051) }
    @After fun stopServer() { server.stop() }


    private fun <T> ListenableFuture<T>.await(): T = runUntil { takeIf { it.isDone } }.get()

    @Test
    fun continuousListeningQueuesTheSeriesNextEpisodes() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Robolectric reports no network by itself: the Wi-Fi comes up as on a device
        runUntil { shadowOf(main.getSystemService(ConnectivityManager::class.java)).networkCallbacks.takeIf { it.isNotEmpty() } }
            .forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        main.binding.bottomNav.selectedItemId = 2131362434 // the podcast tab
        val podcast = runUntil { main.current() as? PodcastFragment }
        val episode = runUntil { podcast.viewModel().currentContent } as Audio
        podcast.togglePlayback()
        // near the queue's end (a single item), the series' later episodes are appended in order
        runUntil { servicePlayer().mediaItemCount.takeIf { it > 1 } }
        val player = servicePlayer()
        val ids = (0 until player.mediaItemCount).map { player.getMediaItemAt(it).mediaId }
        assertEquals(listOf("20001", "20002", "20003", "20004", "20005"), ids)
        assertEquals(episode.id.toString(), player.currentMediaItem?.mediaId)
        assertTrue(player.hasNextMediaItem())
    }

    @Test
    fun aMediaBrowserGetsTheLibraryRootItsChildrenAndSearch() {
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val context = RuntimeEnvironment.getApplication()
        val token = SessionToken(context, ComponentName(context, OneMediaSessionService::class.java))
        val browser: MediaBrowser = MediaBrowser.Builder(context, token).buildAsync().await()
        val root = browser.getLibraryRoot(null).await().value!!
        val menu = browser.getChildren(root.mediaId, 0, 20, null).await().value!!.map { it.mediaId }
        assertTrue(menu.toString(), menu.containsAll(listOf("__ROOT_RADIO__", "__ROOT_PODCAST__")))
        val series = browser.getChildren("__PODCAST_SERIES__", 0, 20, null).await().value!!
        assertTrue(series.isNotEmpty())
        browser.search("well", null).await()
        val found = browser.getSearchResult("well", 0, 20, null).await().value!!
        assertTrue(found.any { it.mediaMetadata.title.toString().contains("well", ignoreCase = true) })
        browser.release()
    }
}
