/*
 * Drives MainActivity's Podcast tab under Robolectric against a local ContentServer, and checks
 * what each screen shows and what PodcastVM holds. Every test starts with openPodcastTab, which
 * launches the app, selects the tab and returns only once the home has series, genres and recent
 * series. Later screens are opened through the nav controller with generated directions and their
 * loaded args. They are then checked with showing, which idles the main looper until the nav
 * host's current fragment has the asked type and some on-screen text contains the asked string.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.descendants
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.detail.ActionSeriesDetailToEpisodeDetail
import app.auth.model.UserAuth
import app.di2.AppComponent
import contentserver.ContentServer
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.StartApp.Companion.launch
import it.garsatix.radiodeejay.StartApp.Companion.online
import it.garsatix.radiodeejay.StartApp.Companion.pictures
import it.garsatix.radiodeejay.StartApp.Companion.runUntil
import it.garsatix.radiodeejay.StartApp.Companion.running
import it.garsatix.radiodeejay.StartApp.Companion.texts
import it.garsatix.radiodeejay.presentation.DJApplication
import it.garsatix.radiodeejay.presentation.TestDJApplication
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import it.garsatix.radiodeejay.presentation.ui.common.fragment.FullscreenPickerDialogFragment
import it.garsatix.radiodeejay.presentation.ui.podcast.genres.GenresFragment
import it.garsatix.radiodeejay.presentation.ui.podcast.genres.PodcastByGenreFragment
import it.garsatix.radiodeejay.presentation.ui.podcast.series.SeriesFragment
import it.garsatix.radiodeejay.presentation.ui.podcast.series.SeriesFragmentDirections
import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.EpisodeDetailFragment
import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.SeriesDetailFragment
import it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all.SeeAllEpisodesFragment
import it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all.SeeAllSeriesFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import podcast.genres.nav.ToPodcastByGenreAction

/** The Podcast tab's screens, opened through the graph's actions with the args the code passes. */
@RunWith(RobolectricTestRunner::class)
// a tall screen, so that the lists lay out every row
@Config(application = TestDJApplication::class, qualifiers = "w360dp-h1600dp")
class PodcastTabTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets a freshly started
     * server, up before launch runs in the test body.
     */
    private val server = ContentServer().apply { start(3051) }

    /**
     * Stops the server after each test, so the next instance can start its own on the same port.
     */
    @After
    fun stop() = server.stop()

    @Test
    fun podcastHomeShowsTheHomeSeriesTheRecentOnesAndTheGenres() {
        val main = openPodcastTab()
        val home = showing(main, "Lanterns Below") { PodcastFragment::class.java }
        // The `!!` holds because openPodcastTab returned only after this state had non-empty
        // series, genres and recent series.
        val state = home.viewModel().state.value!!
        // the recent series are headed by their title, in the header's colour
        showing(main, main.getString(R.string.recent_title)) { PodcastFragment::class.java }
        // showing matches any text that contains the string, but this lookup wants a TextView
        // whose text equals the heading exactly; first throws NoSuchElementException if only a
        // longer text held it.
        val recent = (main.window.decorView as ViewGroup).descendants.filterIsInstance<TextView>().first { it.text == main.getString(R.string.recent_title) }
        assertEquals(main.getColor(R.color.night_rider), recent.currentTextColor)
        // the series carousel and rows show the server's pictures
        pictures(home.requireView().findViewById(R.id.list), R.id.image)
        // The names are compared in order, so a change in the order the home keeps the series in
        // fails these lines, not just a missing series.
        assertEquals(listOf("Lanterns Below", "Small Machines"), state.series.map { it.name })
        assertEquals("Lanterns Below", state.homeHeaderState?.title)
        assertEquals(listOf("Lanterns Below", "Small Machines"), state.mostRecent.map { it.name })
        assertEquals(listOf("Talk", "Music", "Stories", "Science", "Comedy"), state.genres.map { it.name })
        // signed out: no resume section waiting for ever
        assertEquals(emptyList<Any>(), state.resume)
    }

    @Test
    fun signingInKeepsTheHomeAndLoadsTheUsersSections() {
        val main = openPodcastTab()
        val vm = podcastVM(main)
        // The cast reaches appConfig; it throws ClassCastException if the test application's
        // component is not an AppComponent.
        val component = (main.application as DJApplication).component.getComponent() as AppComponent
        // runBlocking on Dispatchers.IO runs the gateway sync off the main thread and returns only
        // when it has ended; the wait below then looks for the view model's userState to become
        // non-null.
        runBlocking(Dispatchers.IO) { component.appConfig.get().syncWithGateway(UserAuth("p1", "uid-p1", "password", "p1@example.invalid", false)) }
        // Signed out, resume is already an empty list, not null (see the first test), so the
        // non-null userState is what marks the sign-in here; the state found must still hold the
        // home's lists.
        val state = runUntil { vm.state.value?.takeIf { vm.userState.value != null && it.resume != null } }
        assertEquals(listOf("Lanterns Below", "Small Machines"), state.series.map { it.name })
        assertEquals("Lanterns Below", state.homeHeaderState?.title)
        assertEquals(5, state.genres.size)
        assertEquals(2, state.mostRecent.size)
    }

    @Test
    fun theHomeShownAgainFollowsTheUserOnce() {
        val main = openPodcastTab()
        val vm = podcastVM(main)
        Thread.sleep(200) // the home's loads end on their IO threads just after they publish the lists
        // The number running reports for the view model after the home's loads, taken as the
        // baseline that the wait after the loop compares against.
        val followed = running(vm)
        // Two trips to Genres and back, each ending with the home shown again, so a collector
        // added per showing would leave the count at the baseline plus two.
        repeat(2) {
            main.navController.navigate(PodcastFragmentDirections.actionPodcastFragmentToGenresFragment())
            showing(main, "Comedy") { GenresFragment::class.java }
            main.navController.popBackStack()
            showing(main, "Lanterns Below") { PodcastFragment::class.java }
        }
        // its loads end, and one collector of the user's state is left, not one more per showing
        runUntil(10) { running(vm) == followed }
    }

    @Test
    fun expandingTheToolbarAgainDrawsItsIconsForTheHeaderImage() {
        val main = openPodcastTab()
        val home = showing(main, "Lanterns Below") { PodcastFragment::class.java }
        // a dark header image, as the image's colour listener reads it: white icons over it
        home.isLightStatusBar.value = false
        // A far negative offset and then 0 make the listener see the bar collapsed and then fully
        // expanded again; the icon colour is read after the expanding call.
        home.offsetListener.onOffsetChanged(home.appBarLayout, -100000)
        home.offsetListener.onOffsetChanged(home.appBarLayout, 0)
        // The second menu item's icon must be a GradientDrawable for the cast; the default colour
        // of its colour state list is what was painted on it.
        assertEquals(Color.WHITE, (home.toolbar!!.menu.getItem(1).icon as GradientDrawable).color!!.defaultColor)
    }

    @Test
    fun genresListsTheServersGenresAndOpensTheSeriesOfOne() {
        val main = openPodcastTab()
        main.navController.navigate(PodcastFragmentDirections.actionPodcastFragmentToGenresFragment())
        showing(main, "Comedy") { GenresFragment::class.java }
        // The genre object comes from the view model's loaded state, so the action carries the
        // very Genre the home received from the server.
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
        // The text alone would also match the previous screen, so it is the SeeAllSeriesFragment
        // type check that proves the page opened.
        showing(main, "Small Machines") { SeeAllSeriesFragment::class.java }
    }

    @Test
    fun seriesDetailShowsTheFirstSeasonsEpisodes() {
        val main = openPodcastTab()
        openSeriesDetail(main)
        // showing waits for the first episode's title, so seriesState is read only after the
        // episodes arrived and its `!!` holds.
        val state = showing(main, "The well keeper") { SeriesDetailFragment::class.java }.viewModel.seriesState.value!!
        assertEquals("Lanterns Below", state.series?.name)
        // The display names are compared in order: the three episodes of the first season, as the
        // detail lists them.
        assertEquals(listOf("The well keeper", "The harbor at dawn", "A map in the attic"), state.episodes?.map { it.displayName() })
    }

    @Test
    fun episodeDetailShowsTheEpisodeOpenedFromTheSeries() {
        val main = openPodcastTab()
        val detail = openSeriesDetail(main)
        // ActionSeriesDetailToEpisodeDetail.setEpisode takes an Audio; the cast throws if the
        // first episode is another kind of content.
        val episode = runUntil { detail.viewModel.seriesState.value?.episodes?.firstOrNull() } as Audio
        main.navController.navigate(ActionSeriesDetailToEpisodeDetail().setEpisode(episode))
        showing(main, "The well keeper") { EpisodeDetailFragment::class.java }
    }

    @Test
    fun theSeasonPickerOffersEachSeasonAndTheChosenOneReachesDetailAndSeeAll() {
        val main = openPodcastTab()
        val detail = openSeriesDetail(main)
        // Waits for the episodes before tapping, so the season label and the picker come from
        // loaded data.
        runUntil { detail.viewModel.seriesState.value?.episodes }
        click(main, "Season 1")
        // The picker dialog is added to the nav host's child fragment manager, not the activity's,
        // so it is looked up there; runUntil polls until its binding and picker exist.
        val picker = runUntil { host(main).childFragmentManager.fragments.filterIsInstance<FullscreenPickerDialogFragment>().firstOrNull()?.binding?.picker }
        assertEquals(listOf("1", "2"), picker.displayedValues.toList())
        // Index 1 is the second displayed value, "2"; performClick then confirms it, and the
        // detail should switch to "Season 2".
        picker.value = 1
        picker.performClick()
        showing(main, "Season 2") { SeriesDetailFragment::class.java }
        click(main, "See all episodes")
        showing(main, "Last lantern") { SeeAllEpisodesFragment::class.java }
    }

    /**
     * Screens opened by the nav controller live in this host's childFragmentManager; `!!` fails if
     * no primary navigation fragment is set.
     */
    private fun host(main: MainActivity) = main.supportFragmentManager.primaryNavigationFragment!!

    /** Taps the view showing [text] as the user does (its clickable self or parent). */
    private fun click(main: MainActivity, text: String) {
        // Depth-first, in child order: the first shown TextView whose whole text equals the
        // string; a hidden match is skipped.
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val view = runUntil { find(main.window.decorView) }
        // Walks from the found label up through its parents to the first view with a click
        // listener; first throws if none of them has one.
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    private fun openSeriesDetail(main: MainActivity): SeriesDetailFragment {
        // The Series passed as the arg is the one the home loaded, looked up by name; first throws
        // if the home lacks it.
        val lanterns = podcastVM(main).state.value!!.series.first { it.name == "Lanterns Below" }
        main.navController.navigate(PodcastFragmentDirections.actionPodcastFragmentToSeriesDetailFragment().setSeries(lanterns))
        return showing(main, "Lanterns Below") { SeriesDetailFragment::class.java }
    }

    /**
     * Scoped to the activity, so every call returns the same PodcastVM instance for as long as the
     * activity lives.
     */
    private fun podcastVM(main: MainActivity) = ViewModelProvider(main)[PodcastVM::class.java]

    /** Opens MainActivity, online as a phone on Wi-Fi, and its Podcast tab, and waits until the podcast home holds the server's series and genres. */
    private fun openPodcastTab(): MainActivity {
        val main = launch()
        // without it the app counts as offline 2.5 s after its start, and a slow run then opens the episode offline
        online(main)
        // Waits until the nav controller has a current destination before switching tab.
        runUntil { main.navController.currentDestination?.id }
        // the user's state (Room) comes in at its own pace; the home must keep what the server sent
        var users = 0
        // observeForever has no lifecycle owner, so users counts every userState emission for the
        // rest of the test.
        podcastVM(main).userState.observeForever { users++ }
        // PODCAST_TAB is both the bottom-nav item selected here and the destination id awaited
        // next.
        main.binding.bottomNav.selectedItemId = PODCAST_TAB
        runUntil { main.navController.currentDestination?.id == PODCAST_TAB }
        val home = showing(main, "Carousel") { PodcastFragment::class.java }
        // 600 rounds of idling plus a 5 ms sleep: at least 600 × 5 ms = 3 s of sleeping before the
        // AssertionError below.
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            // Needs two userState emissions as well as the three lists, so the home is checked
            // after the user's state arrived, not just before it.
            if (users >= 2 && home.viewModel().state.value!!.run { series.isNotEmpty() && genres.isNotEmpty() && mostRecent.isNotEmpty() }) return main
            Thread.sleep(5)
        }
        // The message carries the last state, so a timeout shows which list stayed empty.
        throw AssertionError("the podcast home holds ${home.viewModel().state.value}")
    }

    /** Waits until the nav host shows a [screen] whose views show [text]; returns the screen. */
    private fun <F : Fragment> showing(main: MainActivity, text: String, screen: () -> Class<F>): F {
        // The class is taken once; the loop below only checks instances against it.
        val type = screen()
        repeat(600) {
            // Checked on every round, so a crash in the app fails at once with its cause instead
            // of after the full timeout.
            TestDJApplication.crash?.let { throw AssertionError("the app crashed", it) }
            shadowOf(Looper.getMainLooper()).idle()
            // The activity's primary navigation fragment is the nav host; its child manager's
            // primary navigation fragment is the current destination's screen.
            val shown = main.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment
            // isInstance is false for null, so a missing screen keeps the loop waiting; `text in
            // it` is substring containment, not equality.
            if (type.isInstance(shown) && texts(main.window.decorView).any { text in it }) return type.cast(shown)!!
            Thread.sleep(5)
        }
        throw AssertionError("no ${type.simpleName} showing \"$text\": ${texts(main.window.decorView)}")
    }

    private companion object {
        /**
         * Used both as the bottom-nav item id and as the destination id the nav controller must
         * reach, so the two must be the same resource id.
         */
        const val PODCAST_TAB = 2131362434
    }
}
