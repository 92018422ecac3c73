/*
 * Callback interface that receives player action parameters for tracking.
 */
package listener

import app.tracking2.PlayerActionParams

interface ResultListener {
    fun track(params: PlayerActionParams)
}
