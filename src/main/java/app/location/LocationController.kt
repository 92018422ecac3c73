/*
 * Contract pairing a coarse-location flag with a call that captures the last location.
 */
package app.location

interface LocationController {
    var locationCoarse: Boolean

    fun captureLastLocation()
}
