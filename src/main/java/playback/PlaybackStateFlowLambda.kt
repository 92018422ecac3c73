/*
 * Watches the connection's playback state and reacts to each change, after nulls and consecutive
 * repeats have been dropped. PLAYING and PAUSED set the connection's isPlaying flag. PLAYING and
 * STOPPED also report a Triton start or stop event when the current content enables those events,
 * and the controller's duration and position default to 0 when unavailable. STOPPED additionally
 * hands the content, position and duration to saveResumeContent.
 */
package playback

import player.MediaPlayerServiceConnection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import state.PlaybackState
import tracking2.TrackConsumptionEvent

/**
 * PlaybackStateFlowLambda - Tracking eventi Triton (Play, Stop).
 */
internal class PlaybackStateFlowLambda(
    private val connection: MediaPlayerServiceConnection
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Because of distinctUntilChanged, two PLAYING values in a row produce only one start
        // event; states other than the three handled below are only logged.
        connection.playbackState.filterNotNull().filterNotNull().distinctUntilChanged()
            .collect(PlaybackStateCollector(connection))
    }

    internal class PlaybackStateCollector(
        private val connection: MediaPlayerServiceConnection
    ) : FlowCollector<PlaybackState> {

        override suspend fun emit(value: PlaybackState) {
            // Each emission launches its own coroutine on a new Main-dispatcher scope, so emit
            // returns without waiting. The controller and content are read inside that coroutine,
            // not at emission time.
            CoroutineScope(Dispatchers.Main).launch {
                val duration = connection.controller?.duration
                val position = connection.controller?.currentPosition
                val audio = connection.currentContent

                val logger = timber.log.Timber.Forest
                logger.tag("MediaPlayerServiceConnection")
                logger.d("Player state: ${value.name}")

                when (value) {
                    PlaybackState.PLAYING -> {
                        connection.isPlaying = true
                        if (audio != null && audio.enableTritonEvents) {
                            connection.tritonOsManagerUC.onPlaybackEvent(
                                type = TrackConsumptionEvent.EventType.Start,
                                duration = duration ?: 0L,
                                position = position ?: 0L,
                                audioContent = audio
                            )
                        }
                    }

                    PlaybackState.PAUSED -> {
                        connection.isPlaying = false
                    }

                    PlaybackState.STOPPED -> {
                        connection.isPlaying = false
                        if (audio != null && audio.enableTritonEvents) {
                            connection.tritonOsManagerUC.onPlaybackEvent(
                                type = TrackConsumptionEvent.EventType.Stop,
                                duration = duration ?: 0L,
                                position = position ?: 0L,
                                audioContent = audio
                            )
                        }
                        // Runs even when audio is null or Triton events are disabled, and position
                        // and duration are passed still nullable rather than defaulted to 0.
                        connection.saveResumeContent(audio, position, duration)
                    }

                    else -> Unit
                }
            }
        }
    }
}
