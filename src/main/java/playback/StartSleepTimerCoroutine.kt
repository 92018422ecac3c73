/*
 * Runs a sleep timer on the service connection: any earlier timer is cancelled, then a one-second
 * countdown publishes elapsed milliseconds and pauses playback when it ends.
 */
package playback

import player.MediaPlayerServiceConnection

import android.os.CountDownTimer

class StartSleepTimerCoroutine(
    private val controller: MediaPlayerServiceConnection,
    private val duration: Long
) {
    private val mediaPlayerServiceConnection: MediaPlayerServiceConnection get() = controller

    fun run() {
        mediaPlayerServiceConnection.sleepTimer?.cancel()
        mediaPlayerServiceConnection.sleepTimer = SleepTimerCountDownTimer(
            duration, mediaPlayerServiceConnection
        ).start()
    }

    class SleepTimerCountDownTimer(
        private val duration: Long,
        private val mediaPlayerServiceConnection: MediaPlayerServiceConnection
    ) : CountDownTimer(duration, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // Writes elapsed time: with duration 60000 and 45000 left, remainingMs becomes 15000.
            mediaPlayerServiceConnection.remainingMs.value = duration - millisUntilFinished
        }

        override fun onFinish() {
            mediaPlayerServiceConnection.sleepTimer?.cancel()
            // When the countdown finishes, remainingMs is set to 0 before playback pauses.
            mediaPlayerServiceConnection.remainingMs.value = 0
            mediaPlayerServiceConnection.pauseForSleepTimer()
        }
    }
}
