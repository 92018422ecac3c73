/*
 * Checks the Radio tab's screens, and the screen that a bottom-nav item opens, under Robolectric
 * against a local ContentServer. start runs before each test: it starts the server, launches
 * MainActivity and waits until the nav host shows RadioFragment, so every test begins on the radio
 * home. stop clears the sign-in system property and stops the server. Screens are reached through
 * the nav controller, found with shown, and checked with showing. showing waits for a fragment of
 * the asked type whose view texts include every given line as a whole entry.
 */
package it.garsatix.radiodeejay.presentation.ui.radio

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import contentserver.ContentServer
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.StartApp.Companion.launch
import it.garsatix.radiodeejay.StartApp.Companion.pictures
import it.garsatix.radiodeejay.StartApp.Companion.runUntil
import it.garsatix.radiodeejay.StartApp.Companion.running
import it.garsatix.radiodeejay.StartApp.Companion.signInEnded
import it.garsatix.radiodeejay.StartApp.Companion.texts
import it.garsatix.radiodeejay.presentation.TestDJApplication
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import it.garsatix.radiodeejay.presentation.ui.radio.program.ProgramsFragment
import it.garsatix.radiodeejay.presentation.ui.radio.program.ProgramsFragmentDirections
import it.garsatix.radiodeejay.presentation.ui.radio.program.detail.ProgramDetailFragment
import it.garsatix.radiodeejay.presentation.ui.radio.program.detail.ProgramDetailFragmentDirections
import it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramEpisodesFragment
import it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramPillsFragment
import it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramsFragment
import it.garsatix.radiodeejay.presentation.ui.radio.webradio.WebRadiosFragment
import it.garsatix.radiodeejay.presentation.ui.reload.ReloadAllProgramsFragment
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The Radio tab's screens (and the Reload tab) open as the app moves to them and show the server's data. */
@RunWith(RobolectricTestRunner::class)
// a tall screen, so that every row of the lists is laid out whatever order their parts load in
@Config(qualifiers = "w360dp-h3000dp", application = TestDJApplication::class)
class RadioTabTest {
    /**
     * Created here but started in start, so it is up before each launch.
     */
    private val server = ContentServer()
    private lateinit var main: MainActivity

    @Before
    fun start() {
        // Started before launch, so the app's first requests on start find the server.
        server.start(3051)
        main = launch()
        runUntil { shown() as? RadioFragment }
    }

    /**
     * System properties are JVM-wide, so the sign-in name set by the star test is cleared here, or
     * it would carry into later tests.
     */
    @After
    fun stop() { System.clearProperty("stubs.signedInUser"); server.stop() }

    /**
     * The nav host, by id, and its child manager's primary navigation fragment; this is null while
     * the host or its child screen is not yet there.
     */
    private fun shown(): Fragment? = main.supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment_bottom_content_main)?.childFragmentManager?.primaryNavigationFragment

    /** Waits until a screen of type [T] shows every one of [lines], and gives it. */
    private inline fun <reified T : Fragment> showing(vararg lines: String): T = runUntil {
        (shown() as? T)?.takeIf { f -> f.view?.let { texts(it).containsAll(lines.toList()) } == true }
    }

    @Test
    fun radioHomeShowsTheFeaturedProgramsAndTheStationsWebRadios() {
        // A plain cast, since start already waited for a RadioFragment.
        val vm = (shown() as RadioFragment).viewModel
        // Waits until both lists are non-empty, so no assertion reads a partial state; the program
        // check that follows only needs each program shown to be one of the two names.
        val state = runUntil { vm.radioState.value?.takeIf { it.programs.isNotEmpty() && it.webradios.isNotEmpty() } }
        // the station's featured programs of the home
        assertTrue(listOf("Morning Kettle", "Open Line").containsAll(state.programs.map { it.name }))
        assertEquals(listOf("Garsatix Chill", "Garsatix Loud"), state.webradios.map { it.title })
        showing<RadioFragment>("Programs", "See all")
        // the program cards show the server's pictures
        pictures(main.window.decorView, R.id.card_image)
    }

    @Test
    fun programsScreenShowsTheLatestProgramsAndTodaysSchedule() {
        main.navController.navigate(RadioFragmentDirections.actionRadioFragmentToProgramsFragment())
        val screen = runUntil { shown() as? ProgramsFragment }
        val schedule = runUntil { screen.viewModel.programsState.value?.schedule?.takeIf { it.isNotEmpty() } }
        // Both sides use Europe/Rome, so the check is by Rome's calendar day whatever the JVM's
        // zone: a start at 23:30 UTC counts as the next day in Rome.
        val today = DateTime.now(DateTimeZone.forID("Europe/Rome")).toLocalDate()
        assertTrue(schedule.all { it.startDate.withZone(DateTimeZone.forID("Europe/Rome")).toLocalDate() == today })
        showing<ProgramsFragment>("Morning Kettle", "Afternoon Atlas", "Open Line")
    }

    @Test
    fun programDetailShowsTheProgramAndItsEpisodes() {
        main.navController.navigate(RadioFragmentDirections.actionRadioFragmentToProgramDetailFragment().setProgramId(101))
        val screen = showing<ProgramDetailFragment>("Morning Kettle", "Wake-up talk with news from the neighbourhood")
        val state = runUntil { screen.viewModel.state.value?.takeIf { !it.episodes.isNullOrEmpty() && !it.pills.isNullOrEmpty() } }
        // Every episode and pill must carry the opened program's id, 101, as a Long.
        assertTrue((state.episodes!! + state.pills!!).all { it.programId == 101L })
    }

    @Test
    fun aSignedOutStarAsksForLoginAndAfterItStoresTheFavourite() {
        main.navController.navigate(RadioFragmentDirections.actionRadioFragmentToProgramDetailFragment().setProgramId(101))
        val screen = showing<ProgramDetailFragment>("Morning Kettle")
        // A function, not a value: each call looks the icon up again in the screen's current view.
        val star = { runUntil { screen.view?.findViewById<View>(R.id.icon_favorite) } }
        // Waits for the latest dialog that is showing and holds the login title, so a dialog left
        // over from an earlier tap does not match.
        fun prompt() = runUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && main.getString(R.string.login_title) in texts(it.window!!.decorView) } }
        star().performClick()
        // cancel closes the prompt
        val cancel = prompt()
        // button needs the exact text; `!!` fails if the prompt has no such button.
        button(cancel.window!!.decorView, main.getString(R.string.cancel))!!.performClick()
        assertFalse(cancel.isShowing)
        // login signs the stand-in's user in; the star then stores the favourite
        star().performClick()
        // Set before the login tap; the profile bound at the end must carry this same name.
        System.setProperty("stubs.signedInUser", "star-user")
        button(prompt().window!!.decorView, main.getString(R.string.login))!!.performClick()
        // Waits for a user before the second star tap, so that tap runs signed in.
        runUntil { screen.viewModel.userState.value }
        star().performClick()
        // takeIf { it } returns null for false, so this keeps waiting until the favourite flag is
        // true.
        runUntil { screen.viewModel.state.value?.isFavorite?.takeIf { it } }
        // the sign-in ends with the device bound to the account
        signInEnded(main)
        assertEquals(listOf("star-user"), server.boundProfiles().values.toList())
    }

    /**
     * Depth-first, in child order: the first Button whose whole text equals the given one.
     */
    private fun button(view: View, text: String): View? = when {
        view is Button && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { button(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun seeAllListsShowAllProgramsAndAProgramsEpisodesAndPills() {
        main.navController.navigate(RadioFragmentDirections.actionRadioFragmentToProgramsFragment())
        showing<ProgramsFragment>("Morning Kettle")
        main.navController.navigate(ProgramsFragmentDirections.actionProgramsFragmentToSeeAllProgramsFragment())
        showing<SeeAllProgramsFragment>("Morning Kettle", "Afternoon Atlas", "Open Line")

        main.navController.popBackStack()
        main.navController.navigate(ProgramsFragmentDirections.actionProgramsFragmentToProgramDetailFragment().setProgramId(101))
        // The loaded program is kept, since both see-all actions below take it as their arg.
        val program = runUntil { (shown() as? ProgramDetailFragment)?.viewModel?.state?.value?.program }
        val detail = shown() as ProgramDetailFragment
        runUntil { detail.viewModel.state.value?.pills }
        Thread.sleep(200) // the load's coroutine ends on its IO thread just after it publishes the lists
        // Baseline taken after the sleep above, when the first load's coroutine has ended.
        val followed = running(detail.viewModel)
        main.navController.navigate(ProgramDetailFragmentDirections.actionProgramDetailFragmentToProgramEpisodesFragment(program))
        showing<SeeAllProgramEpisodesFragment>("All episodes of Morning Kettle", "April starts here")
        main.navController.popBackStack()
        showing<ProgramDetailFragment>("Morning Kettle")
        // shown again, the program's screen follows its favourite and downloads once, not once more per showing
        runUntil(10) { running(detail.viewModel) <= followed }
        main.navController.navigate(ProgramDetailFragmentDirections.actionProgramDetailFragmentToProgramPillsFragment(program))
        showing<SeeAllProgramPillsFragment>("All pills of Morning Kettle", "Traffic corner: bridge works")
    }

    @Test
    fun webRadiosScreenListsTheStationsWebRadios() {
        main.navController.navigate(RadioFragmentDirections.actionRadioFragmentToWebRadiosFragment())
        val screen = showing<WebRadiosFragment>("Garsatix Chill", "Garsatix Loud")
        // Only the two web radios above are expected; the list must not hold "Lumen Acoustic".
        assertFalse(texts(screen.requireView()).contains("Lumen Acoustic"))
    }

    @Test
    fun reloadTabPagesTheStationsPrograms() {
        // Per the check below, selecting this bottom-nav item is what opens
        // ReloadAllProgramsFragment.
        main.binding.bottomNav.selectedItemId = R.id.podcastItem
        val screen = showing<ReloadAllProgramsFragment>("Morning Kettle", "Afternoon Atlas", "Open Line")
        assertFalse(texts(screen.requireView()).contains("Lumen Sunrise"))
    }
}
