/*
 * Declares background services with a reschedule flag, a suspend run and cancellation.
 */
package background

interface BackgroundServices {

    var needsJobReschedule: Boolean

    suspend fun runBackgroundServices()

    fun cancelRunBackgroundServices(): Boolean
}
