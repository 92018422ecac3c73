/*
 * Declares a background job with an optional scheduling delay and a suspend run.
 */
package background

interface BackgroundRunScheduler {
    val scheduleBackgroundRunIn: Long?

    suspend fun backgroundRun()
}
