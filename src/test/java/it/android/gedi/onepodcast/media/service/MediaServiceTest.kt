package it.android.gedi.onepodcast.media.service

import android.content.ComponentName
import android.net.ConnectivityManager
import androidx.media3.common.MediaItem
import androidx.media3.session.MediaBrowser
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.ListenableFuture
import contentserver.ContentServer
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.garsatix.radiodeejay.StartApp.Companion.launch
import it.garsatix.radiodeejay.StartApp.Companion.runUntil
import it.garsatix.radiodeejay.StartApp.Companion.servicePlayer
import it.garsatix.radiodeejay.StartApp.Companion.current
import it.garsatix.radiodeejay.presentation.TestDJApplication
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

/** The service extends its queue with related audios, answers a media browser and plays what it picks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestDJApplication::class)
class MediaServiceTest {
    private val server = ContentServer()

    @Before fun startServer() { server.start(3051) }
    @After fun stopServer() { server.stop() }


    private fun <T> ListenableFuture<T>.await(): T = runUntil { takeIf { it.isDone } }.get()

    private fun browser(): MediaBrowser {
        launch()
        val context = RuntimeEnvironment.getApplication()
        val token = SessionToken(context, ComponentName(context, OneMediaSessionService::class.java))
        return MediaBrowser.Builder(context, token).buildAsync().await()
    }

    private fun MediaBrowser.children(parentId: String): List<MediaItem> =
        getChildren(parentId, 0, 50, null).await().let { it.value ?: throw AssertionError("$parentId: error ${it.resultCode}") }

    // The browser picks an item as a car does: the service's player then plays the item asked for
    private fun MediaBrowser.pick(item: MediaItem, playing: String = item.mediaId) {
        setMediaItem(item)
        prepare()
        play()
        runUntil { servicePlayer().currentMediaItem?.takeIf { it.mediaId == playing && servicePlayer().playWhenReady } }
    }

    @Test
    fun continuousListeningQueuesTheSeriesNextEpisodes() {
        val main = launch()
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
        val browser = browser()
        val root = browser.getLibraryRoot(null).await().value!!
        val menu = browser.getChildren(root.mediaId, 0, 20, null).await().value!!.map { it.mediaId }
        assertTrue(menu.toString(), menu.containsAll(listOf("__ROOT_RADIO__", "__ROOT_PODCAST__")))
        val series = browser.getChildren("__PODCAST_SERIES__", 0, 20, null).await().value!!
        assertTrue(series.isNotEmpty())
        browser.search("well", null).await()
        val found = browser.getSearchResult("well", 0, 20, null).await().value!!
        assertTrue(found.any { it.mediaMetadata.title.toString().contains("well", ignoreCase = true) })
        // asked by voice ("play well"), the same search plays its first hit
        val query = MediaItem.RequestMetadata.Builder().setSearchQuery("well").build()
        browser.pick(MediaItem.Builder().setRequestMetadata(query).build(), found.first().mediaId)
        browser.release()
    }

    @Test
    fun aMediaBrowserPlaysTheEpisodeOrRadioItPicks() {
        val browser = browser()
        // the first pick with nothing played before, each later one in place of what plays
        val season = browser.children("__SERIES_ID__201").first()
        browser.pick(browser.children(season.mediaId).single { it.mediaId == "20002" })
        // a program opens from the Programs folder, as a folder does
        val program = browser.children("__RADIO_PROGRAMS__").single { it.mediaId == "__PROGRAM_ID__101" }
        assertEquals(true, program.mediaMetadata.isBrowsable)
        browser.children(program.mediaId)
        browser.pick(browser.children("__RADIO_PROGRAMS_EPISODES__").first())
        browser.pick(browser.children("__WEBRADIO__").last())
        // the live radio heads the Radio folder
        browser.pick(browser.children("__ROOT_RADIO__").first())
        browser.release()
    }

    @Test
    fun aGenreFolderListsItsSeries() {
        val browser = browser()
        val stories = browser.children("__PODCAST_GENRES__").single { it.mediaMetadata.title == "Stories" }
        assertEquals(listOf("__SERIES_ID__201"), browser.children(stories.mediaId).map { it.mediaId })
        browser.release()
    }
}
