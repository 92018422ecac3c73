/*
 * Drives the app under Robolectric with the ContentServer answering on port 3051. It checks that
 * playback started from the screens, or by a session command, reaches the ExoPlayer that
 * servicePlayer finds. playPodcastHeader switches to the podcast tab, toggles the tab's current
 * Audio and waits until the service plays it. The other tests build on that to check the mini
 * player, the sleep timer, the resume position and the favourite command. runUntil polls the main
 * looper, while waitFor also moves its clock forward so delayed UI posts run.
 */
package it.android.gedi.onepodcast.media.service

import android.os.Looper
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import app.auth.model.UserAuth
import app.di2.AppComponent
import app.navigation.ItemInfo
import it.garsatix.radiodeejay.StartApp.Companion.launch
import it.garsatix.radiodeejay.presentation.DJApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import androidx.media3.exoplayer.ExoPlayer
import app.navigation.SleepTimerOption
import contentserver.ContentServer
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.OnAirRadio
import it.garsatix.radiodeejay.StartApp.Companion.runUntil
import it.garsatix.radiodeejay.StartApp.Companion.servicePlayer
import it.garsatix.radiodeejay.StartApp.Companion.current
import it.garsatix.radiodeejay.StartApp.Companion.texts
import it.garsatix.radiodeejay.presentation.TestDJApplication
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import it.garsatix.radiodeejay.presentation.ui.podcast.PodcastFragment
import it.garsatix.radiodeejay.presentation.ui.radio.RadioFragment
import app.navigation.PageCode
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** What the screens play reaches the ExoPlayer of the bound OneMediaSessionService. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestDJApplication::class)
class PlaybackTest {
    /**
     * Port 3051 is the apiHost port that the shipped Remote Config defaults point at, so it must
     * stay fixed.
     */
    private val server = ContentServer()

    @Before fun startServer() { server.start(3051) }
    @After fun stopServer() { server.stop() }


    /** Lets the clock run too: the mini player shows one second after the first playback state. */
    private fun <T : Any> waitFor(done: () -> T?): T =
        runUntil(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); done() }

    /**
     * Starts the podcast tab's current episode and returns it once the service player has it as
     * its current item.
     */
    private fun playPodcastHeader(main: MainActivity): Audio {
        main.binding.bottomNav.selectedItemId = 2131362434 // the podcast tab
        val podcast = runUntil { main.current() as? PodcastFragment }
        val episode = runUntil { podcast.viewModel().currentContent } as Audio
        podcast.togglePlayback()
        // Matched with contains, so a media id that only embeds the episode id is accepted.
        runUntil { servicePlayer().currentMediaItem?.takeIf { it.mediaId.contains(episode.id.toString()) } }
        return episode
    }

    @Test
    fun radioPlayToggleStartsTheLiveRadioInTheServiceAndTheMiniPlayerShowsIt() {
        val main = launch()
        val radio = runUntil { main.current() as? RadioFragment }
        // The radio tab's current content must be an OnAirRadio; anything else fails the cast.
        val onAir = runUntil { radio.viewModel.currentContent } as OnAirRadio
        radio.togglePlayback()
        val item = runUntil { servicePlayer().currentMediaItem }
        assertTrue(item.mediaId, item.mediaId.contains(onAir.id.toString()))
        assertTrue(servicePlayer().playWhenReady)
        // texts skips views that are not shown, so this waits until the mini player is visible
        // with the on-air title.
        waitFor { texts(main.binding.topFragmentContainer).contains(onAir.title) }
    }

    @Test
    fun podcastEpisodePlaysInTheServiceAndTheMiniPlayerShowsIt() {
        val main = launch()
        val episode = playPodcastHeader(main)
        assertTrue(servicePlayer().playWhenReady)
        waitFor { texts(main.binding.topFragmentContainer).contains(episode.name) }
    }

    @Test
    fun sleepTimerPausesTheServicePlayerWhenItRunsOut() {
        val main = launch()
        playPodcastHeader(main)
        val mpsc = main.viewModel.mpsc
        mpsc.setSleepTimer(SleepTimerOption.MIN_5.minutes) // what the sleep timer dialog's confirm sends
        // Waits until the state flow reports the chosen option before the clock is moved on.
        waitFor { mpsc.sleepTimerState.value.takeIf { it == SleepTimerOption.MIN_5 } }
        assertTrue(servicePlayer().playWhenReady)
        // Moves the looper clock one second past the five-minute timer, so its expiry runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(1))
        // After expiry the state goes back to DISABLED, the player pauses and the remaining time
        // is 0.
        waitFor { mpsc.sleepTimerState.value.takeIf { it == SleepTimerOption.DISABLED } }
        assertFalse(servicePlayer().playWhenReady)
        assertEquals(0L, mpsc.remainingMs.value)
    }

    @Test
    fun resumePositionIsSavedAndTheNextPlayStartsThere() {
        val main = launch()
        val episode = playPodcastHeader(main)
        val mpsc = main.viewModel.mpsc
        // what MainVM.onCleared saves when the app closes at 1 min into the episode
        mpsc.saveResumeContent(episode, 60_000L, episode.duration * 1000L)
        // The 60 000 ms saved position is read back as listened == 60, in seconds. The lookup
        // repeats until that value is stored.
        val restored = runUntil { runBlocking { main.getAudioByIdUC(episode.id.toString()) }?.takeIf { it.listened == 60L } }
        val podcast = main.current() as PodcastFragment
        // Playing the restored item must make the service seek to exactly 60 000 ms.
        podcast.viewModel().playCatalog(restored, PageCode.HomePodcast())
        waitFor { servicePlayer().currentPosition.takeIf { it == 60_000L } }
    }

    @Test
    fun theFavouriteButtonOfThePlayersLayoutStoresThePlayingEpisodeForTheUser() {
        val main = launch()
        // The component is cast to AppComponent to reach the app configuration and the
        // repositories.
        val component = (main.application as DJApplication).component.getComponent() as AppComponent
        val user = UserAuth("fav-cmd", "uid-fav-cmd", "password", "fav-cmd@example.invalid", false)
        // Blocks on Dispatchers.IO until the user is synced with the gateway, before any playback
        // starts.
        runBlocking(Dispatchers.IO) { component.appConfig.get().syncWithGateway(user) }
        val episode = playPodcastHeader(main)
        // the button's command, granted once the session has set the episode's layout
        val favourite = SessionCommand("onepodcast.media.action.ACTION_FAVORITE", Bundle.EMPTY)
        val add = bundleOf("onepodcast.media.action.ACTION_FAVORITE_EXTRA_VALUE" to true)
        // Resends the command until one send returns RESULT_SUCCESS, since sends made before the
        // episode's layout is set can be refused. The inner runUntil waits for each reply.
        runUntil {
            val sent = main.viewModel.mpsc.controller!!.sendCustomCommand(favourite, add)
            runUntil { sent.takeIf { it.isDone } }.get().takeIf { it.resultCode == SessionResult.RESULT_SUCCESS }
        }
        // Retries until the first emission for this user and ItemInfo.Podcast lists exactly the
        // playing episode's id.
        runUntil {
            runBlocking { component.geolocationRepository.get().clearStaleRecords(user, ItemInfo.Podcast).first() }
                .takeIf { list -> list.map { it.itemId } == listOf(episode.id.toString()) }
        }
    }
}
