/*
 * A Runnable that picks its action from kind. Kind 0 runs a PendingCommand, 1 passes the target to
 * AFd1fSDK.b, and 2 refreshes a ViewRefresher. Any other kind polls playback for a
 * MediaPlayerServiceConnection: it saves the current position, publishes a PlayerPositionState,
 * and reposts itself.
 */
package app.tasks

import com.appsflyer.internal.AFd1fSDK
import it.android.gedi.onepodcast.domain.model.content.OnAirRadio
import logging.Logger2
import media.MediaUtil
import playback.MediaPlayerServiceConnection
import playback.PlayerPositionState
import ui.ViewRefresher

/**
 * The target is cast to the type that kind expects, so a mismatched pair fails with
 * ClassCastException when run.
 */
public class MediaTaskRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as PendingCommand).execute()
            1 -> AFd1fSDK.b(target as AFd1fSDK)
            2 -> (target as ViewRefresher).refresh()
            else -> {
                val connection = target as MediaPlayerServiceConnection
                val mediaId = connection.currentMediaId
                if (mediaId != null) {
                    // With no controller, 0 is stored for the current media id.
                    connection.savedPositions[mediaId] = connection.controller?.currentPosition() ?: 0L
                }
                if (connection.isLive) {
                    val radio = connection.currentContent as? OnAirRadio
                    var playTimestamp = connection.onAirPlayTimestamp
                    // duration() is added as seconds to the on-air timestamp; a duration of 30
                    // moves it 30 000 ms later, while 0 or a missing controller leaves it as is.
                    val seconds = connection.controller?.duration()?.toInt() ?: 0
                    if (seconds != 0) {
                        playTimestamp = playTimestamp.withMillis(
                            playTimestamp.chronology.seconds().add(playTimestamp.millis, seconds)
                        )
                    }
                    val playMillis = playTimestamp.millis
                    val startTimeProgram = radio?.schedule?.startTime
                    // For example, a program start of 1 000 000 and a play time of 990 000 give an
                    // offset of 10 000; with no schedule start the offset is 0.
                    connection.liveOffset = if (startTimeProgram != null) startTimeProgram - playMillis else 0L
                    Logger2.tag("MediaPlayerServiceConnection")
                    Logger2.debug("onAirPlayTimestamp: ${connection.onAirPlayTimestamp}, startTimeProgram: $startTimeProgram")
                    val periodStart = MediaUtil.toMillis(connection.window.periodOffsetUs)
                    val defaultPosition =
                        MediaUtil.toMillis(connection.window.defaultPositionUs) + periodStart - connection.liveOffset
                    // Both positions use the same period offset and liveOffset, so live depends
                    // only on the default position minus the controller position; 100 000 against
                    // 85 000 is a 15 000 gap, which counts as live.
                    val position = MediaUtil.toMillis(connection.window.periodOffsetUs) +
                        (connection.controller?.currentPosition() ?: 0L) - connection.liveOffset
                    // Within 20 seconds of the default position the stream counts as live
                    val live = defaultPosition - position < 20000L
                    Logger2.tag("MediaPlayerServiceConnection")
                    Logger2.debug("pos: $position, defaultPos: $defaultPosition, live: $live")
                    val controller = connection.controller
                    var playing = false
                    if (controller != null) {
                        controller.checkThread()
                        val impl = controller.impl
                        playing = impl.isConnected() && impl.isPlaying()
                    }
                    if (playing) {
                        connection.positionState.value = PlayerPositionState(defaultPosition, position, live)
                    } else {
                        // When paused, the last published position is kept while the default
                        // position and live flag are refreshed.
                        connection.positionState.value =
                            PlayerPositionState(defaultPosition, connection.positionState.value.position, live)
                    }
                } else {
                    // Non-live content publishes duration, position and live=false, using 0 for
                    // any value a missing controller cannot give.
                    connection.positionState.value = PlayerPositionState(
                        connection.controller?.duration() ?: 0L,
                        connection.controller?.currentPosition() ?: 0L,
                        false
                    )
                }
                // Kind 3 reaches this branch, so the poll repeats every 500 ms; nothing here stops
                // it.
                connection.handler.postDelayed(MediaTaskRunnable(connection, 3), 500L)
            }
        }
    }
}
