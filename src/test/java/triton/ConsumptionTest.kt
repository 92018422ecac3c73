/*
 * Launches the app under Robolectric against a content server on port 3051, opens the podcast tab
 * and plays its current episode. It then plays two more podcast episodes from the server's data,
 * one after the other. Each step waits through runUntil on a block that stays null until the UI or
 * player has reached the expected state. The first batch the server records must belong to the
 * second episode's organization and hold only its Start and Stop events.
 */
package triton

import app.navigation.PageCode
import contentserver.ContentServer
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.garsatix.radiodeejay.StartApp.Companion.launch
import it.garsatix.radiodeejay.StartApp.Companion.runUntil
import it.garsatix.radiodeejay.presentation.TestDJApplication
import it.garsatix.radiodeejay.presentation.ui.podcast.PodcastFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A played podcast episode's Triton consumption events reach the server through EventApi. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestDJApplication::class)
class ConsumptionTest {
    /**
     * The server uses its default data, which the test also reads to choose the next episodes.
     */
    private val server = ContentServer()

    /**
     * Started on this fixed port before each test and stopped after it.
     */
    @Before fun start() { server.start(3051) }
    @After fun stop() = server.stop()

    @Test
    fun episodePlayedSendsItsStartAndStopWhenTheNextOneStarts() {
        val main = launch()
        main.binding.bottomNav.selectedItemId = 2131362434 // the podcast tab
        val host = main.supportFragmentManager.primaryNavigationFragment!!
        // The podcast fragment is the primary child of the host's navigation fragment and is
        // looked up until it exists.
        val podcast = runUntil { host.childFragmentManager.primaryNavigationFragment as? PodcastFragment }
        val episode = runUntil { podcast.viewModel().currentContent } as Audio
        podcast.togglePlayback()
        // Playback counts as started only when the shared player state reports this episode's id.
        runUntil { main.viewModel.mpsc.currentContent?.takeIf { it.id == episode.id } }

        // the next episode starts while playing: its Triton session opens with a Start
        val (second, third) = server.data.audios.filter { it.type == "podcast" && it.id != episode.id }.take(2)
            .map { a -> runUntil { runBlocking { main.getAudioByIdUC(a.id.toString()) } } as Audio }
        podcast.viewModel().playCatalog(second, PageCode.HomePodcast())
        runUntil { main.viewModel.mpsc.currentContent?.takeIf { it.id == second.id } }
        // the one after closes it with a Stop, and the closed session's events go out
        podcast.viewModel().playCatalog(third, PageCode.HomePodcast())

        // Waits for the first recorded batch, whose JSON fields are read as map entries.
        val batch = runUntil { server.recordedEvents().firstOrNull() }
        assertEquals(second.triton!!.organizationId, batch["organizationId"])
        val events = (batch["Events"] as List<*>).map { it as Map<*, *> }
        assertEquals(listOf("Start", "Stop"), events.map { it["Type"] })
        // Both events carry the second episode's clip id.
        assertEquals(setOf(second.triton!!.clipId), events.map { it["ClipId"] }.toSet())
    }
}
