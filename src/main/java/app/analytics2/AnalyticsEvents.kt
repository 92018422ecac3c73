package app.analytics2

/**
 * Start, stop and reset tracking hooks that return no value.
 */
interface AnalyticsEvents {
    fun trackStart()

    fun trackStop()

    fun trackReset()

    // A click on a recommended item.
    fun trackClick()
}
