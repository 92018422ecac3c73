/*
 * Picks the playback position in milliseconds out of player position state.
 */
package app.ui.observers

import playback.PlayerPositionState

object PositionMsSelector : (PlayerPositionState) -> Any?  {
    override fun invoke(playerPositionState: PlayerPositionState) = playerPositionState.positionMs
}
