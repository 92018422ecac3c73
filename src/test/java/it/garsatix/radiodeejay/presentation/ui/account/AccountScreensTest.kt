/*
 * Walks the account area as a user would: the toolbar's profile item opens AccountFragment, and
 * taps on visible row texts lead to Profile, Favourites, History, Play offline, Settings and
 * Notifications. The helpers find views by their shown text and climb to the nearest clickable or
 * typed parent, while showing waits until the nav host's primary fragment has the wanted type and
 * lists the given lines. Data is seeded straight through the app's component, meaning its
 * settings, notification repository, favourites and resume store, before a screen opens. Results
 * are read back from view models, settings and repositories.
 */
package it.garsatix.radiodeejay.presentation.ui.account

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.auth.model.UserAuth
import app.di2.AppComponent
import app.epoxy.models.AlertItemView
import app.favorites.SetFavoriteUC
import app.navigation.ContentType
import app.navigation.ItemInfo
import app.notification2.Notification2
import com.google.android.material.switchmaterial.SwitchMaterial
import contentserver.ContentServer
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.StartApp.Companion.launch
import it.garsatix.radiodeejay.StartApp.Companion.runUntil
import it.garsatix.radiodeejay.StartApp.Companion.running
import it.garsatix.radiodeejay.StartApp.Companion.texts
import it.garsatix.radiodeejay.presentation.DJApplication
import it.garsatix.radiodeejay.presentation.TestDJApplication
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import it.garsatix.radiodeejay.presentation.ui.account.favorites.FavoritesFragment
import it.garsatix.radiodeejay.presentation.ui.account.favorites.see_all.SeeAllFavoritesFragment
import it.garsatix.radiodeejay.presentation.ui.account.notifications.NotificationsFragment
import it.garsatix.radiodeejay.presentation.ui.account.profile.PrivacyPolicyWebViewFragment
import it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileFragment
import it.garsatix.radiodeejay.presentation.ui.account.resume.ResumeFragment
import it.garsatix.radiodeejay.presentation.ui.account.resume.see_all.SeeAllResumeFragment
import it.garsatix.radiodeejay.presentation.ui.account.settings.SettingsFragment
import it.garsatix.radiodeejay.presentation.ui.radio.RadioFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The account menu, opened from the toolbar's profile item, and the screens it reaches. */
@RunWith(RobolectricTestRunner::class)
// a tall screen, so that the lists lay out every row
@Config(application = TestDJApplication::class, qualifiers = "w360dp-h1600dp")
class AccountScreensTest {
    private val server = ContentServer()
    private lateinit var main: MainActivity
    private val app get() = main.application as DJApplication
    /**
     * The component's providers are reached through this cast; each get() below takes an object
     * from one of them.
     */
    private val component get() = app.component.getComponent() as AppComponent

    @Before
    fun start() {
        server.start(3051)
        // The server is up before launch, so the app's first loads find their content.
        main = launch()
    }

    @After
    fun stop() = server.stop()

    /**
     * The screen on show is the primary navigation fragment of the nav host's child fragment
     * manager; null while the host or its child is not there yet.
     */
    private fun shown(): Fragment? = main.supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment_bottom_content_main)?.childFragmentManager?.primaryNavigationFragment

    /**
     * Waits until the shown fragment is a T whose view contains every given line; with no lines,
     * any T with a view passes. Being inline and reified lets the cast check T at run time.
     */
    private inline fun <reified T : Fragment> showing(vararg lines: String): T = runUntil {
        (shown() as? T)?.takeIf { f -> f.view?.let { texts(it).containsAll(lines.toList()) } == true }
    }

    /**
     * Depth-first search for the first shown TextView whose text equals text exactly; hidden views
     * are skipped, so a hidden copy of the same text cannot match.
     */
    private fun find(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text && root.isShown -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** Taps the row showing [text] (the view holding it that takes clicks). */
    private fun tap(text: String, root: View = shown()!!.requireView()) {
        var v = find(root, text)
        // The text view itself rarely takes clicks, so the walk climbs its parents to the first
        // one with a click listener, which is the row; if none has one, v ends as null.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    private inline fun <reified T : View> rowOf(text: String): T {
        var v = find(shown()!!.requireView(), text)
        // Climbs from the text view through its parents until one is a T, which is the row type
        // the caller names.
        while (v !is T) v = v!!.parent as View
        return v
    }

    /**
     * The confirm button is looked for in the latest dialog's window, because a dialog's views are
     * not part of the fragment's view.
     */
    private fun confirmDialog() = tap(main.getString(R.string.dialog_button_confirm), ShadowDialog.getLatestDialog().window!!.decorView)

    /** Opens the account menu as the user does, with the toolbar's profile item. */
    private fun openAccount(): AccountFragment {
        // The profile item sits in RadioFragment's toolbar, which exists only once that start
        // screen is shown.
        val toolbar = runUntil { (shown() as? RadioFragment)?.toolbar }
        // performIdentifierAction runs the menu item's action just as a tap on the item would.
        toolbar.menu.performIdentifierAction(R.id.menu_profile, 0)
        // Returns once all six rows are shown, so callers can tap any of them.
        return showing("Profile", "Favourites", "History", "Play offline", "Settings", "Notifications")
    }

    /**
     * The user's other fields are derived from id; the sync runs on the IO dispatcher and blocks,
     * so the signed-in state is in place before the test goes on.
     */
    private fun signIn(id: String) = UserAuth(id, "uid-$id", "password", "$id@example.invalid", false).also {
        runBlocking(Dispatchers.IO) { component.appConfig.get().syncWithGateway(it) }
    }

    @Test
    fun accountMenuReachesEachScreen() {
        openAccount()
        val rows = listOf("Profile" to R.id.profileFragment, "Favourites" to R.id.favoritesFragment,
            "History" to R.id.resumeFragment, "Play offline" to R.id.downloadFragment,
            "Settings" to R.id.settingsFragment, "Notifications" to R.id.notificationsFragment)
        for ((text, destination) in rows) {
            tap(text)
            runUntil { main.navController.currentDestination?.id == destination }
            // Back to the account menu after each screen, and the wait below makes sure the menu
            // is shown again before the next row is tapped.
            main.navController.popBackStack()
            showing<AccountFragment>(text)
        }
    }

    @Test
    fun privacyPageLoadsTheNielsenOptOutUrl() {
        openAccount()
        tap("Profile")
        showing<ProfileFragment>("Nielsen measurement")
        tap("Nielsen measurement")
        val page = runUntil { shown() as? PrivacyPolicyWebViewFragment }
        val webView = runUntil { page.view?.let { findWebView(it) } }
        assertEquals("https://priv-policy.imrworldwide.com/priv/mobile/it/it/optout.html", shadowOf(webView).lastLoadedUrl)
        assertEquals(true, webView.settings.javaScriptEnabled)
    }

    /**
     * Depth-first: the view itself if it is a WebView, otherwise the first WebView found among its
     * children.
     */
    private fun findWebView(v: View): WebView? = v as? WebView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findWebView(g.getChildAt(it)) } }

    @Test
    fun settingsSwitchesAreStoredAndReadBack() {
        openAccount()
        tap("Settings")
        showing<SettingsFragment>("Play the next episode", "Download over Wi-Fi only")
        // The flags' values before the taps are read first, so the checks hold whatever the
        // defaults are.
        val flags = component.appSettings.get()
        val autoPlay = flags.isAutoPlay
        val wifi = flags.isDownloadOverWifi
        // rowOf finds the row group holding the text, then switch() finds the SwitchMaterial
        // inside it, moving up to the parent when the row has none.
        rowOf<ViewGroup>("Play the next episode").switch().performClick()
        rowOf<ViewGroup>("Download over Wi-Fi only").switch().performClick()
        // The assertions follow the clicks with no wait, so each switch must write its setting at
        // once.
        assertEquals(!autoPlay, flags.isAutoPlay)
        assertEquals(!wifi, flags.isDownloadOverWifi)
        // a new visit of the screen reads them back
        main.navController.popBackStack()
        showing<AccountFragment>("Settings")
        tap("Settings")
        showing<SettingsFragment>("Play the next episode")
        // The new screen may bind its switches a moment after it is shown, so the comparison
        // repeats until both show the flipped values.
        runUntil {
            rowOf<ViewGroup>("Play the next episode").switch().isChecked == !autoPlay &&
                rowOf<ViewGroup>("Download over Wi-Fi only").switch().isChecked == !wifi
        }
    }

    /**
     * Searches this group's subtree, and if no switch is there, repeats the search from the
     * parent, so a switch placed beside the row's text group is found too.
     */
    private fun ViewGroup.switch(): SwitchMaterial = findSwitch() ?: (parent as ViewGroup).switch()

    private fun ViewGroup.findSwitch(): SwitchMaterial? = (0 until childCount).firstNotNullOfOrNull {
        when (val c = getChildAt(it)) { is SwitchMaterial -> c; is ViewGroup -> c.findSwitch(); else -> null }
    }

    @Test
    fun notificationsInboxListsDisablesATypeAndDeletesAll() {
        runBlocking(Dispatchers.IO) {
            // handle returns a flow; collect() runs it to the end, so both notifications are
            // stored before the screen opens. Their types differ: live_starting and new_episode.
            app.notificationRepository.handle(Notification2(1700000000000L, "Kettle is on air", "Live now", null, "101", "program", "live_starting")).collect()
            app.notificationRepository.handle(Notification2(1700000500000L, "New episode of Lanterns", "Listen", null, "201", "podcast", "new_episode")).collect()
        }
        openAccount()
        tap("Notifications")
        showing<NotificationsFragment>("Kettle is on air", "New episode of Lanterns")
        val flags = component.appSettings.get()
        // Tapping the alert view of the new-episode row turns that notification type off, while
        // the flag for the other type must stay on.
        rowOf<AlertItemView>("New episode of Lanterns").alertView.performClick()
        assertFalse(flags.isNotificationNewEpisodeFavSerie)
        assertEquals(true, flags.isNotificationNewFavProgramOnAir)

        val screen = shown() as NotificationsFragment
        // The logo opens the delete-all dialog; once confirmed, the inbox must be empty both on
        // screen and in the view model.
        screen.binding.logo.performClick()
        confirmDialog()
        showing<NotificationsFragment>("No notifications")
        assertEquals(emptyList<Notification2>(), screen.viewModel.notifications.value)
    }

    @Test
    fun favouritesShowTheirFourSectionsAndSeeAll() {
        // Favourites belong to a signed-in user, so the user signs in before any favourite is set.
        val signedIn = signIn("account-fav")
        val favourite = SetFavoriteUC(component.appConfig.get(), component.geolocationRepository.get())
        runBlocking(Dispatchers.IO) {
            // last() waits until each call's flow has finished, so all six favourites are stored
            // before the screen opens: three programs, one radio audio, one series and one podcast
            // audio.
            for (id in listOf("101", "102", "103")) favourite(id, ItemInfo.Program, true).last()
            favourite("10001", ItemInfo.Radio, true).last()
            favourite("201", ItemInfo.Series, true).last()
            favourite("20001", ItemInfo.Podcast, true).last()
        }
        openAccount()
        tap("Favourites")
        val screen = showing<FavoritesFragment>("Favourite programs", "See all programs")
        // The four sections load separately; the wait ends only once none of them is null.
        val state = runUntil { screen.viewModel.state.value?.takeIf { s -> listOf(s.programs, s.radioAudios, s.series, s.podcastAudios).all { it != null } } }
        assertEquals(setOf("Morning Kettle", "Open Line", "Afternoon Atlas"), state.programs!!.map { it.name }.toSet())
        assertEquals(listOf("Kettle on: the week ahead"), state.radioAudios!!.map { it.name })
        assertEquals(listOf("Lanterns Below"), state.series!!.map { it.name })
        assertEquals(listOf("The well keeper"), state.podcastAudios!!.map { it.name })
        // The count taken here is compared after the screen has been shown again, to check that a
        // second visit adds nothing for the view model to follow.
        val followed = running(screen.viewModel)

        tap("See all programs")
        showing<SeeAllFavoritesFragment>("Morning Kettle", "Open Line", "Afternoon Atlas")

        // delete all, from the logo's dialog
        main.navController.popBackStack()
        showing<FavoritesFragment>("Favourite programs").binding.logo.performClick()
        // shown again, the screen follows each section once, not once more per visit
        assertEquals(followed, running(screen.viewModel))
        confirmDialog()
        showing<FavoritesFragment>(main.getString(R.string.not_found_before_favorites))
        // After delete all, the repository must hold no program records for the signed-in user.
        assertEquals(emptyList<Any>(), runBlocking { component.geolocationRepository.get().clearStaleRecords(signedIn, ItemInfo.Program).first() })
    }

    @Test
    fun historyShowsItsSectionsRemovesOneAndClearsAll() {
        // serviceLookup gives the store that playback writes positions and last audios to.
        val resume = component.serviceLookup.get()
        // as playback saves them: the position of each audio, and the last ones of each section
        runBlocking(Dispatchers.IO) {
            // Each of the four audios gets a saved position of 30; below, the three radio episodes
            // and the podcast episode are saved as the last of their section, along with one web
            // radio.
            for (id in listOf("10001", "10002", "10005", "20001")) resume.saveAudioState(true, null, id, 30L).collect()
            for (id in listOf("10001", "10002", "10005")) resume.saveLastAudioBySection(true, null, id, ContentType.RADIO_EPISODE).collect()
            resume.saveLastAudioBySection(true, null, "20001", ContentType.PODCAST_EPISODE).collect()
            resume.saveLastAudioBySection(true, null, "garsatix-501", ContentType.WEB_RADIO).collect()
        }
        openAccount()
        tap("History")
        val screen = showing<ResumeFragment>()
        // The wait ends once each of the three sections holds at least one item.
        val state = runUntil { screen.viewModel.state.value?.takeIf { s -> listOf(s.radioAudios, s.podcastAudios, s.webradios).all { !it.isNullOrEmpty() } } }
        assertEquals(setOf(10001L, 10002L, 10005L), state.radioAudios!!.map { it.id }.toSet())
        assertEquals(listOf(20001L), state.podcastAudios!!.map { it.id })
        // Web radios are listed by title: the saved id garsatix-501 shows as Garsatix Chill.
        assertEquals(listOf("Garsatix Chill"), state.webradios!!.map { it.title })
        val followed = running(screen.viewModel)

        // see all of the radio section
        tap(main.getString(R.string.see_all))
        // The see-all screen loads its own state, which must hold the three radio audios.
        runUntil { (shown() as? SeeAllResumeFragment)?.takeIf { it.viewModel.state.value?.radioAudios?.size == 3 } }
        main.navController.popBackStack()
        showing<ResumeFragment>()
        // shown again, the screen follows each section once, not once more per visit
        assertEquals(followed, running(screen.viewModel))

        val podcast = state.podcastAudios!!.single()
        // The podcast entry is removed through the view model, blocking on IO, and the screen's
        // state must then drop it.
        runBlocking(Dispatchers.IO) { screen.viewModel.removeSingleResume(podcast) }
        runUntil { screen.viewModel.state.value?.podcastAudios?.isEmpty() }

        screen.binding.logo.performClick()
        confirmDialog()
        // After clear all, every section must be an empty list.
        runUntil { screen.viewModel.state.value?.takeIf { s -> listOf(s.radioAudios, s.podcastAudios, s.webradios).all { it?.isEmpty() == true } } }
    }

    @Test
    fun favouritesOfASignedOutUserAreEmptyAndOfferNoDeleteAll() {
        openAccount()
        tap("Favourites")
        val screen = showing<FavoritesFragment>(main.getString(R.string.not_found_before_favorites))
        // A signed-out user has nothing to delete, so the delete-all logo is hidden.
        assertEquals(View.GONE, screen.binding.logo.visibility)
    }

    @Test
    fun historyOfANewListenerIsEmptyAndOffersNoClearAll() {
        openAccount()
        tap("History")
        val screen = showing<ResumeFragment>("Nothing to resume", "What you listen to appears here")
        // A new listener has no history to clear, so the clear-all logo is hidden.
        assertEquals(View.GONE, screen.binding.logo.visibility)
    }
}
