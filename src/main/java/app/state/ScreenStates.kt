/*
 * Four singleton screen states; because the class is sealed, a when over them can be exhaustive.
 */
package app.state

sealed class ScreenStates : ScreenState() {
    object Idle : ScreenStates()
    object Loading : ScreenStates()
    object Ready : ScreenStates()
    object Failed : ScreenStates()
}
