package it.garsatix.radiodeejay.presentation.ui.player

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.descendants
import com.google.android.material.button.MaterialButton
import androidx.media3.common.Player
import androidx.fragment.app.Fragment
import app.args.OnDemandPlayerFragment
import app.args.PlayerFragment
import app.args.WebRadioPlayerFragment
import app.content.WebRadio
import app.databinding.SleepTimerBindingImpl
import app.epoxy.models.WebRadioListItemView
import app.navigation.SleepTimerOption
import contentserver.ContentServer
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.OnAirRadio
import it.garsatix.radiodeejay.MobileNavigationDirections
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.StartApp.Companion.launch
import it.garsatix.radiodeejay.StartApp.Companion.runUntil
import it.garsatix.radiodeejay.StartApp.Companion.servicePlayer
import it.garsatix.radiodeejay.StartApp.Companion.texts
import it.garsatix.radiodeejay.presentation.TestDJApplication
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import it.garsatix.radiodeejay.presentation.ui.player.big.BigPlayerFragment
import it.garsatix.radiodeejay.presentation.ui.player.big.sleep.SleepTimerDialog
import it.garsatix.radiodeejay.presentation.ui.player.big.song.PlaylistSongsOnAirDialog
import it.garsatix.radiodeejay.presentation.ui.player.big.song.PlaylistSongsWebRadioDialog
import app.epoxy.models.SongListItemViewModel
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyRecyclerView
import it.garsatix.radiodeejay.presentation.ui.podcast.PodcastFragment
import it.garsatix.radiodeejay.presentation.ui.radio.RadioFragment
import it.garsatix.radiodeejay.presentation.ui.radio.RadioFragmentDirections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL
import java.time.Clock
import java.time.Duration

/** The mini and big player, their dialogs, share and WhatsApp, from the running app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestDJApplication::class, qualifiers = "w360dp-h640dp")
class PlayerScreensTest {
    // "now" stands still, so the songs on air do not change during a test
    private val server = ContentServer(clock = Clock.fixed(java.time.Instant.now(), java.time.ZoneOffset.UTC))
    private lateinit var main: MainActivity

    @Before fun start() {
        server.start(3051)
        main = launch()
    }

    @After fun stop() { server.stop() }


    private fun navHost() = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager

    private fun current(): Fragment? = navHost().primaryNavigationFragment

    /** Lets the clock run too: the player views follow the playback state with delays. */
    private fun <T : Any> waitFor(done: () -> T?): T =
        runUntil(15) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); done() }

    /** A dialog destination of the nav host, once its view is up. */
    private inline fun <reified T : Fragment> dialog(): T =
        waitFor { navHost().fragments.filterIsInstance<T>().firstOrNull()?.takeIf { it.view != null } }

    private inline fun <reified T : Fragment> page(big: BigPlayerFragment): T =
        waitFor { big.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.takeIf { it.view != null } }

    private fun shown(view: View) = texts(view)

    /** The playlist dialog shows its songs as rows, each below the one before. */
    private fun assertRowsTopToBottom(list: EpoxyRecyclerView) {
        val rows = waitFor { list.takeIf { it.childCount > 2 } }
        assertTrue(rows.getChildAt(2).top >= rows.getChildAt(1).bottom)
    }

    private fun playPodcastHeader(): Audio {
        main.binding.bottomNav.selectedItemId = 2131362434 // the podcast tab
        val podcast = runUntil { current() as? PodcastFragment }
        val episode = runUntil { podcast.viewModel().currentContent } as Audio
        podcast.togglePlayback()
        runUntil { servicePlayer().currentMediaItem?.takeIf { it.mediaId == episode.id.toString() } }
        return episode
    }

    private fun playLiveRadio(): OnAirRadio {
        val radio = runUntil { current() as? RadioFragment }
        val onAir = runUntil { radio.viewModel.currentContent } as OnAirRadio
        radio.togglePlayback()
        runUntil { servicePlayer().currentMediaItem?.takeIf { it.mediaId.contains(onAir.id.toString()) } }
        return onAir
    }

    /** The user taps the mini player bar once it shows [title]. */
    private fun openBigPlayerFromTheMiniPlayer(title: String): BigPlayerFragment {
        waitFor { shown(main.binding.topFragmentContainer).contains(title) }
        main.binding.topFragmentContainer.performClick()
        return dialog()
    }

    /** The sheet fills the window: the shown page takes most of it, each of its controls lies inside it, and its image buttons show. */
    private fun assertFillsTheWindow(big: BigPlayerFragment, page: Fragment) {
        val window = big.requireDialog().window!!.decorView
        val view = page.requireView() as ViewGroup
        assertTrue(view.height > window.height / 2)
        view.descendants.filter { it.isShown && it !is ViewGroup }.forEach {
            val at = IntArray(2).also { xy -> it.getLocationInWindow(xy) }
            assertTrue("$it", at[1] + it.height <= window.height)
            val shows = when (it) { // a picture or a word
                is ImageView -> it.drawable != null
                is MaterialButton -> it.text.isNotBlank() || it.icon != null
                else -> true
            }
            assertTrue("$it", !it.hasOnClickListeners() || shows)
        }
    }

    private fun get(path: String) = URL(server.baseUrl + path).readText()

    /** The song titles a playlist dialog's list holds (the rows below the first screenful are not laid out). */
    private fun songTitles(list: EpoxyRecyclerView): List<String> =
        (list.adapter as EpoxyControllerAdapter).copyOfModels.filterIsInstance<SongListItemViewModel>().map { it.titleData.toString(main).toString() }

    /** The next activity the app starts with [action] (the notification permission request comes first). */
    private fun started(action: String): Intent =
        waitFor { generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.action == action } }

    @Test
    fun bigPlayerOpensFromTheMiniPlayerWithTheEpisodeAndItsProgress() {
        val episode = playPodcastHeader()
        // the mini player's second line names the episode's series, not its picture's address
        waitFor { shown(main.binding.topFragmentContainer).takeIf { it == listOf(episode.name, episode.containerName) } }
        val big = openBigPlayerFromTheMiniPlayer(episode.name)
        assertEquals(0, big.binding.viewPager.currentItem)
        val page = page<OnDemandPlayerFragment>(big)
        waitFor { shown(page.requireView()).contains(episode.name) }
        // the progress bar spans the episode in ms, as the seek bar's seeks are
        val seekBar = page.binding.seekBar
        waitFor { seekBar.max.takeIf { it == episode.duration * 1000 } }
        assertEquals(episode.id.toString(), servicePlayer().currentMediaItem?.mediaId)
    }

    @Test
    fun onDemandSpeedButtonSetsTheServicePlayersSpeed() {
        val episode = playPodcastHeader()
        val big = openBigPlayerFromTheMiniPlayer(episode.name)
        val page = page<OnDemandPlayerFragment>(big)
        val speedButton = page.binding.playlistButton // the binding's info (speed) button
        speedButton.performClick()
        waitFor { servicePlayer().playbackParameters.speed.takeIf { it == 1.5f } }
        waitFor { speedButton.text.toString().takeIf { it == "1.5x" } }
        assertFillsTheWindow(big, page)
    }

    @Test
    fun liveTabShowsTheProgramOnAirAndItsSongList() {
        val onAir = playLiveRadio()
        val big = openBigPlayerFromTheMiniPlayer(onAir.title)
        waitFor { big.binding.viewPager.currentItem.takeIf { it == 1 } }
        val page = page<PlayerFragment>(big)
        waitFor { shown(page.requireView()).contains(onAir.title) }
        assertFillsTheWindow(big, page)
        assertTrue(page.binding.durationText.left > page.binding.elapsedText.right) // the two times read apart
        // opening the player does not change what plays
        assertTrue(servicePlayer().currentMediaItem!!.mediaId.contains(onAir.id.toString()))
        assertEquals(main.getString(R.string.playlist), page.binding.forwardButton.text.toString())
        page.binding.forwardButton.performClick()
        val songs = dialog<PlaylistSongsOnAirDialog>()
        val now = Regex("\"title\":\"([^\"]+)\"").find(get("broadcast_airplay/garsatix/now"))!!.groupValues[1]
        // the song on air first, then the ones played before it
        assertEquals(now, waitFor { songTitles(songs.binding.recycler).firstOrNull() })
        assertTrue(songTitles(songs.binding.recycler).size > 1)
        assertRowsTopToBottom(songs.binding.recycler)
    }

    @Test
    fun webRadioTabPlaysTheWebRadioAndShowsItsSongNow() {
        main.navController.navigate(MobileNavigationDirections.actionGlobalBigPlayer().setPlayWebRadio(true))
        val big = dialog<BigPlayerFragment>()
        waitFor { big.binding.viewPager.currentItem.takeIf { it == 2 } }
        val page = page<WebRadioPlayerFragment>(big)
        val id = waitFor { page.viewModel.webRadioTabState.value?.id }
        assertFillsTheWindow(big, page)
        page.binding.playToggle.binding.playButton.performClick()
        waitFor { servicePlayer().currentMediaItem?.takeIf { it.mediaId == id.toString() } }
        val now = Regex("\"now\":\\{[^}]*\"title\":\"([^\"]+)\"").find(get("webradio-metadata/$id"))!!.groupValues[1]
        assertEquals(main.getString(R.string.playlist), page.binding.favoriteButton.text.toString()) // the view the binding gives the playlist callback
        page.binding.favoriteButton.performClick()
        val songs = dialog<PlaylistSongsWebRadioDialog>()
        assertEquals(now, waitFor { songTitles(songs.binding.recycler).firstOrNull() })
        assertRowsTopToBottom(songs.binding.recycler)
    }

    @Test
    fun theWebRadioTabNamesTheWebRadioThatPlays() {
        runUntil { current() as? RadioFragment }
        main.navController.navigate(RadioFragmentDirections.actionRadioFragmentToWebRadiosFragment())
        // the second web radio of the list, not the first that the tab shows at start
        val row = waitFor { (main.window.decorView as ViewGroup).descendants.filterIsInstance<WebRadioListItemView>().firstOrNull { it.titleView.text == "Garsatix Loud" } }
        row.performClick()
        val loud = waitFor { main.viewModel.mpsc.currentContent as? WebRadio }
        assertEquals("Garsatix Loud", loud.title)
        val page = page<WebRadioPlayerFragment>(openBigPlayerFromTheMiniPlayer(loud.title))
        waitFor { page.viewModel.webRadioTabState.value?.takeIf { it.id == loud.id } }
        waitFor { shown(page.requireView()).contains(loud.title) }
    }

    @Test
    fun sleepTimerDialogSendsTheChoiceToThePlayerAndCancelsIt() {
        val episode = playPodcastHeader()
        val big = openBigPlayerFromTheMiniPlayer(episode.name)
        val page = page<OnDemandPlayerFragment>(big)
        assertEquals(main.getString(R.string.sleep_timer), page.binding.moreButton.text.toString()) // the on-demand page's action button
        page.binding.moreButton.performClick()
        val sleep = dialog<SleepTimerDialog>()
        val binding = sleep.binding as SleepTimerBindingImpl
        binding.minutes15Button.performClick()
        binding.mediumTimerButton.performClick() // start
        val mpsc = main.viewModel.mpsc
        waitFor { mpsc.sleepTimerState.value.takeIf { it == SleepTimerOption.MIN_15 } }
        waitFor { navHost().fragments.none { it is SleepTimerDialog } }
        page.binding.moreButton.performClick()
        val running = dialog<SleepTimerDialog>().binding as SleepTimerBindingImpl
        waitFor { running.timerProgress.binding.labelView.text.toString().takeIf { it.startsWith("00:14:") || it == "00:15:00" } } // the time left
        running.shortTimerButton.performClick() // stop
        waitFor { mpsc.sleepTimerState.value.takeIf { it == SleepTimerOption.DISABLED } }
    }

    @Test
    fun endOfContentSleepTimerPausesWhenTheEpisodeEnds() {
        server.mediaUrl = server.baseUrl + "media" // the episodes' sound: a second of silence each
        main.binding.bottomNav.selectedItemId = 2131362434 // the podcast tab
        val podcast = runUntil { current() as? PodcastFragment }
        // the timer is set before the episode starts, as it is over in a second
        main.navController.navigate(MobileNavigationDirections.actionGlobalBigPlayer())
        page<OnDemandPlayerFragment>(dialog()).binding.moreButton.performClick()
        val binding = dialog<SleepTimerDialog>().binding as SleepTimerBindingImpl
        binding.mediaEndButton.performClick()
        binding.mediumTimerButton.performClick() // start
        val mpsc = main.viewModel.mpsc
        waitFor { mpsc.sleepTimerState.value.takeIf { it == SleepTimerOption.MEDIA_END } }
        runUntil { podcast.viewModel().currentContent }
        podcast.togglePlayback()
        // the episode ends: playback pauses and the timer is off
        waitFor { mpsc.sleepTimerState.value.takeIf { it == SleepTimerOption.DISABLED } }
        waitFor { servicePlayer().takeIf { it.playbackState == Player.STATE_ENDED && !it.playWhenReady } }
    }

    @Test
    fun shareSendsTheEpisodesLink() {
        val episode = playPodcastHeader()
        val big = openBigPlayerFromTheMiniPlayer(episode.name)
        val page = page<OnDemandPlayerFragment>(big)
        page.binding.cover.performClick()
        val chooser = started(Intent.ACTION_CHOOSER)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("https://"))
        assertEquals(episode.name, send.getStringExtra(Intent.EXTRA_TITLE))
    }

    @Test
    fun whatsAppOpensAChatWithTheStudio() {
        shadowOf(main.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        val onAir = playLiveRadio()
        val big = openBigPlayerFromTheMiniPlayer(onAir.title)
        val page = page<PlayerFragment>(big)
        page.binding.chromecastButton.performClick() // the WhatsApp button
        val chat = started(Intent.ACTION_VIEW)
        // the studio's number of the program on air (content server: 3330000000)
        assertEquals("https://api.whatsapp.com/send?phone=+39 3330000000", chat.data.toString())
    }
}
