package it.garsatix.radiodeejay.presentation.ui.podcast

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.Executors
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.detail.ActionSeriesDetailToEpisodeDetail
import app.detail.ActionSeriesDetailToSeeAllEpisodes
import contentserver.ContentServer
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.garsatix.radiodeejay.StartApp.Companion.runUntil
import it.garsatix.radiodeejay.StartApp.Companion.texts
import it.garsatix.radiodeejay.presentation.TestDJApplication
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import it.garsatix.radiodeejay.presentation.ui.podcast.genres.GenresFragment
import it.garsatix.radiodeejay.presentation.ui.podcast.genres.PodcastByGenreFragment
import it.garsatix.radiodeejay.presentation.ui.podcast.series.SeriesFragment
import it.garsatix.radiodeejay.presentation.ui.podcast.series.SeriesFragmentDirections
import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.EpisodeDetailFragment
import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.SeriesDetailFragment
import it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all.SeeAllEpisodesFragment
import it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all.SeeAllSeriesFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import podcast.genres.nav.ToPodcastByGenreAction

/** J12–J17: the Podcast tab's screens, opened through the graph's actions with the args the code passes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestDJApplication::class)
class PodcastTabTest {
    private val server = ContentServer()
    private val network = SlowNetwork(server.start(0), 3051)

    @After
    fun stop() {
        network.stop()
        server.stop()
    }

    @Test
    fun podcastHomeShowsTheHomeSeriesTheRecentOnesAndTheGenres() {
        val main = openPodcastTab()
        val state = showing(main, "Lanterns Below") { PodcastFragment::class.java }.viewModel().state.value!!
        assertEquals(listOf("Lanterns Below", "Small Machines"), state.series.map { it.name })
        assertEquals("Lanterns Below", state.homeHeaderState?.title)
        assertEquals(listOf("Lanterns Below", "Small Machines"), state.mostRecent.map { it.name })
        assertEquals(listOf("Talk", "Music", "Stories", "Science", "Comedy"), state.genres.map { it.name })
    }

    @Test
    fun genresListsTheServersGenresAndOpensTheSeriesOfOne() {
        val main = openPodcastTab()
        main.navController.navigate(PodcastFragmentDirections.actionPodcastFragmentToGenresFragment())
        showing(main, "Comedy") { GenresFragment::class.java }
        val stories = podcastVM(main).state.value!!.genres.first { it.name == "Stories" }
        main.navController.navigate(ToPodcastByGenreAction(stories))
        showing(main, "Lanterns Below") { PodcastByGenreFragment::class.java }
    }

    @Test
    fun seriesListsTheBrandsSeriesAndSeeAllPagesThem() {
        val main = openPodcastTab()
        main.navController.navigate(PodcastFragmentDirections.actionPodcastFragmentToSeriesFragment())
        showing(main, "Small Machines") { SeriesFragment::class.java }
        main.navController.navigate(SeriesFragmentDirections.actionSeriesFragmentToSeeAllSeriesFragment())
        showing(main, "Small Machines") { SeeAllSeriesFragment::class.java }
    }

    @Test
    fun seriesDetailShowsTheFirstSeasonsEpisodes() {
        val main = openPodcastTab()
        openSeriesDetail(main)
        val state = showing(main, "The well keeper") { SeriesDetailFragment::class.java }.viewModel.seriesState.value!!
        assertEquals("Lanterns Below", state.series?.name)
        assertEquals(listOf("The well keeper", "The harbor at dawn", "A map in the attic"), state.episodes?.map { it.displayName() })
    }

    @Test
    fun episodeDetailShowsTheEpisodeOpenedFromTheSeries() {
        val main = openPodcastTab()
        val detail = openSeriesDetail(main)
        val episode = runUntil { detail.viewModel.seriesState.value?.episodes?.firstOrNull() } as Audio
        main.navController.navigate(ActionSeriesDetailToEpisodeDetail().setEpisode(episode))
        showing(main, "The well keeper") { EpisodeDetailFragment::class.java }
    }

    @Test
    fun seeAllEpisodesPagesTheSeasonOpenedFromTheSeries() {
        val main = openPodcastTab()
        val detail = openSeriesDetail(main)
        val series = runUntil { detail.viewModel.seriesState.value?.series?.takeIf { detail.viewModel.seriesState.value?.episodes != null } }
        main.navController.navigate(ActionSeriesDetailToSeeAllEpisodes(series, series.seriesSeasonsIds[1], 2))
        showing(main, "Last lantern") { SeeAllEpisodesFragment::class.java }
    }

    private fun openSeriesDetail(main: MainActivity): SeriesDetailFragment {
        val lanterns = podcastVM(main).state.value!!.series.first { it.name == "Lanterns Below" }
        main.navController.navigate(PodcastFragmentDirections.actionPodcastFragmentToSeriesDetailFragment().setSeries(lanterns))
        return showing(main, "Lanterns Below") { SeriesDetailFragment::class.java }
    }

    private fun podcastVM(main: MainActivity) = ViewModelProvider(main)[PodcastVM::class.java]

    /** Opens MainActivity and its Podcast tab, and waits until the podcast home holds the server's series and genres. */
    private fun openPodcastTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runUntil { main.navController.currentDestination?.id }
        // The tab's VM is the activity's. Each emission of its user (from Room) resets the whole
        // home state (refresh), so the server's answers must come after it, as on a device.
        var users = 0
        podcastVM(main).userState.observeForever { users++ }
        runUntil { users >= 2 }
        main.binding.bottomNav.selectedItemId = PODCAST_TAB
        runUntil { main.navController.currentDestination?.id == PODCAST_TAB }
        val home = showing(main, "Carousel") { PodcastFragment::class.java }
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (home.viewModel().state.value!!.run { series.isNotEmpty() && genres.isNotEmpty() && mostRecent.isNotEmpty() }) return main
            Thread.sleep(5)
        }
        throw AssertionError("the podcast home holds ${home.viewModel().state.value}")
    }

    /** Waits until the nav host shows a [screen] whose views show [text]; returns the screen. */
    private fun <F : Fragment> showing(main: MainActivity, text: String, screen: () -> Class<F>): F {
        val type = screen()
        repeat(600) {
            TestDJApplication.crash?.let { throw AssertionError("the app crashed", it) }
            shadowOf(Looper.getMainLooper()).idle()
            val shown = main.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment
            if (type.isInstance(shown) && texts(main.window.decorView).any { text in it }) return type.cast(shown)!!
            Thread.sleep(5)
        }
        throw AssertionError("no ${type.simpleName} showing \"$text\": ${texts(main.window.decorView)}")
    }

    /**
     * Forwards the app's requests from [port] to the content server at [target] after a device's
     * network delay: the user's state (Room) and the view's own posts come before the answers.
     */
    private class SlowNetwork(target: Int, port: Int) {
        private val proxy = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            executor = Executors.newCachedThreadPool()
            createContext("/") { exchange ->
                Thread.sleep(300)
                val request = URL("http://127.0.0.1:$target${exchange.requestURI}").openConnection() as HttpURLConnection
                request.requestMethod = exchange.requestMethod
                exchange.requestHeaders.forEach { (name, values) -> values.forEach { request.addRequestProperty(name, it) } }
                val body = exchange.requestBody.readBytes()
                if (body.isNotEmpty()) request.doOutput = true.also { request.outputStream.use { it.write(body) } }
                val answer = (if (request.responseCode < 400) request.inputStream else request.errorStream).use { it.readBytes() }
                exchange.responseHeaders.add("Content-Type", request.contentType ?: "application/json")
                exchange.sendResponseHeaders(request.responseCode, answer.size.toLong())
                exchange.responseBody.use { it.write(answer) }
            }
            start()
        }

        fun stop() = proxy.stop(0)
    }

    private companion object {
        const val PODCAST_TAB = 2131362434
    }
}
