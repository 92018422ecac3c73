/*
 * Watches the service's playing-audio flow and turns playback progress into analytics events.
 * collectLatest handles each distinct emission and cancels work still running for an older one.
 * Content types get one event per percentage milestone newly passed, recorded in the shared
 * ProgressMilestone and PlaybackMilestone reported maps so each fires once. Ad types are throttled
 * by a ten-minute checkpoint stored on the connection.
 */
package playback

import app.navigation.PlaybackMilestone
import app.navigation.ProgressMilestone
import app.tracking2.PlayerState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.math.roundToInt
import logging.Logger2
import org.joda.time.DateTime

internal class ReportMediaAnalyticsCoroutine(private val connection: MediaPlayerServiceConnection) {
    suspend operator fun invoke() {
        connection.playingAudioFlow.distinctUntilChanged().collectLatest { playingAudio ->
            when (playingAudio.type) {
                PlayingAudioType.AUDIO,
                PlayingAudioType.VOD,
                PlayingAudioType.LIVE -> {
                    // Paused states produce no events, and returning here also skips the session
                    // milestone check below.
                    if (!playingAudio.playing) return@collectLatest

                    var share = 0
                    val position = playingAudio.position
                    val duration = playingAudio.duration
                    if (duration > 0L) {
                        // Share is the rounded percentage played: position 30000 of duration
                        // 120000 gives 25. A zero or negative duration leaves it at 0, so no
                        // milestone is passed.
                        share = ((position.toFloat() * 100) / duration).roundToInt()
                    }

                    val progressTimers = ArrayList<ProgressMilestone>()
                    for (progressItem in ProgressMilestone.values()) {
                        // A milestone counts only when the map holds false for it and share is
                        // strictly above its percent, so 25 does not pass a 25 milestone. Keys
                        // missing from the map are never reported. Marking it true here keeps
                        // later emissions from reporting it again.
                        if (ProgressMilestone.reported[progressItem] == false && share > progressItem.percent) {
                            ProgressMilestone.reported[progressItem] = true
                            progressTimers.add(progressItem)
                        }
                    }

                    progressTimers.forEach { timer ->
                        val item = connection.currentItem ?: return@forEach
                        val source = connection.currentSource
                        val currentPage = connection.currentPage
                        val position = playingAudio.position
                        val playbackContext = connection.playbackContext
                        val videoAd = item.generateFBAVideo(
                            source,
                            position,
                            playbackContext,
                            currentPage?.pageCode
                        ) ?: return@forEach
                        val playerState = connection.playerPosition.state.value
                        val durationMs = playerState.durationMs
                        val durationInSeconds = (durationMs / 1000).toInt()
                        val p = timer.percent
                        // Gives the milestone's point in whole seconds of the player's own
                        // duration: 120000 ms is 120 s, and percent 25 yields 120 / 4 = 30.
                        val timeMillis = durationInSeconds / (100.0f / p)
                        connection.mediaEventTracker.track(
                            PlayerState.Event.VideoAdEvent(
                                videoAd,
                                timeMillis.roundToInt()
                            )
                        )
                    }
                }

                PlayingAudioType.AD_LINEAR,
                PlayingAudioType.AD_N_LINEAR -> {
                    if (!playingAudio.playing) return@collectLatest

                    Logger2.setTag("SANDRO")
                    Logger2.debug(
                        "PlayingAudio.pos = " + playingAudio.position + ", PlayingAudio.dur = " + playingAudio.duration + ", lastCheckpoint = " + connection.lastCheckpoint
                    )

                    // The checkpoint moves 600 seconds ahead before the item is looked up, so even
                    // an emission that builds no event starts a new ten-minute wait.
                    if (DateTime().millis > connection.lastCheckpoint) {
                        connection.lastCheckpoint =
                            DateTime().plusSeconds(600).millis

                        val item = connection.currentItem ?: return@collectLatest
                        val source = connection.currentSource
                        val currentPage = connection.currentPage
                        val position = playingAudio.position
                        val playbackContext = connection.playbackContext
                        val videoAd = item.generateFBAVideo(
                            source,
                            position,
                            playbackContext,
                            currentPage?.pageCode
                        ) ?: return@collectLatest

                        connection.mediaEventTracker.track(
                            PlayerState.Event.VideoAdEvent(
                                videoAd,
                                null
                            )
                        )
                    }
                    return@collectLatest
                }

                else -> return@collectLatest
            }

            // Reached only by the content types, since the ad and other branches return first.
            if (connection.sessionSettings.isEnabled() && playingAudio.playing) {
                var share = 0
                val position = playingAudio.position
                val duration = playingAudio.duration
                if (duration > 0L) {
                    share = ((position.toFloat() * 100) / duration).roundToInt()
                }

                val timers = ArrayList<PlaybackMilestone>()
                for (timer in PlaybackMilestone.values()) {
                    // Same strictly-greater rule and once-only marking as above, over a separate
                    // reported map.
                    if (PlaybackMilestone.reported[timer] == false && share > timer.percent) {
                        PlaybackMilestone.reported[timer] = true
                        timers.add(timer)
                    }
                }

                // trackStart runs once per milestone newly passed, so several passed in one
                // emission call it several times.
                timers.forEach { timer ->
                    connection.currentItem?.getIdExt()
                    connection.analytics.trackStart()
                }
            }
        }
    }
}
