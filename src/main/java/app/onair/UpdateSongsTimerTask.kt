/*
 * Polls songs every 20 seconds: each run refreshes the owner's songs in the owner's coroutine
 * scope, then schedules a fresh task on the owner's timer.
 */
package app.onair

import java.util.TimerTask
import kotlinx.coroutines.launch

internal class UpdateSongsTimerTask(
    private val owner: CurrentOnAirSongUseCaseImpl
) : TimerTask() {
    override fun run() {
        println("CurrentOnAirSongUCImpl timerTask / updateSongsAndSchedule")
        owner.launch {
            val lastDateTime = owner.lastDateTime
            // Before any timestamp, the current song is refreshed; afterwards only newer songs are
            // fetched.
            if (lastDateTime == null) {
                owner.refreshCurrentSong()
            } else {
                owner.refreshSongsAfter(lastDateTime)
            }
            try {
                // A cancelled timer throws here, which ends polling.
                owner.pollTimer?.schedule(UpdateSongsTimerTask(owner), 20000)
            } catch (ex : IllegalStateException) {
                ex.printStackTrace()
            }
            println("CurrentOnAirSongUCImpl updateSongsAndSchedule OK")
        }
    }
}
