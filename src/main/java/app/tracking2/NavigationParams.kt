/*
 * Pairs an optional cameFrom string with an ElementNav; toString labels them
 * TrackNavigationParams.
 */
package app.tracking2

data class NavigationParams(
    val cameFrom: String?,
    val elemNav: ElementNav
) {
    override fun toString(): String = "TrackNavigationParams(cameFrom=$cameFrom, elemNav=$elemNav)"
}
