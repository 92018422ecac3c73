/*
 * Wraps openFrom and a ScreenView, so this class inherits ScreenView's identity-based equality and
 * default toString.
 */
package app.tracking2

data class ScreenViewParams(
    val openFrom: String?,
    val trackScreenView: ScreenView
) {
    override fun toString(): String =
        "TrackScreenViewParams(openFrom=$openFrom, trackScreenView=$trackScreenView)"
}
