/*
 * Declares what a player-service host provides: the playing state as a flow and as a snapshot,
 * service binding, activity attachment and messages.
 */
package app.playback.contract

import android.content.Context
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import kotlinx.coroutines.flow.Flow

interface PlayerServiceHost {
    fun getPlaybackStateFlow(): Flow<Boolean>
    fun isPlaying(): Boolean
    fun isBound(): Boolean

    fun attachToActivity(activity: MainActivity)
    fun bindService(context: Context)
    fun showMessage(message: String?)
}
