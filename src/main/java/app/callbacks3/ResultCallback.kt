/*
 * Bundles four callbacks: a session action that adds one media entry, a controller task that hands
 * the controller to the session with the flag true, player event dispatch, and success forwarding.
 * Only invoke and onSuccess read type, and each method casts target to the type it needs.
 */
package app.callbacks3

import app.collections.ImmutableLists
import app.credentials.CredentialResultHandler
import app.listeners.ListenerQueue
import app.media.MediaDetails
import app.media.MediaEntry
import app.media.PlayerEvents
import app.session.ControllerSync
import app.session.SessionCore
import app.session.SessionHost
import app.session.SessionStub
import app.session.SessionTasks
import com.google.android.gms.tasks.OnSuccessListener

class ResultCallback(
    @JvmField val target: Any?,
    // Selects which of the bundled callbacks this instance performs.
    @JvmField val type: Int
) : ListenerQueue.Event<Any?>, SessionStub.ControllerTask, SessionTasks.Action<Any?>, OnSuccessListener<Any?> {

    /**
     * Wraps the single MediaEntry target in an immutable one-element list before adding it for the
     * controller.
     */
    override fun performAction(session: SessionCore, controller: SessionHost.ClientInfo, sequence: Int): Any? {
        return session.addEntries(controller, ImmutableLists.of(target as MediaEntry))
    }

    override fun onStateChanged(controller: SessionHost.ClientInfo) {
        (target as SessionStub).session.handleController(controller, true)
    }

    /**
     * Type 0 sends the playback state from a PlaybackStatus, 1 sends target as media metadata, and
     * any other type sends playlist metadata from a ControllerSync.Update.
     */
    override fun invoke(listener: Any?) {
        val playerListener = listener as PlayerEvents.Listener
        when (type) {
            0 -> playerListener.onPlaybackStateChanged((target as PlaybackStatus).playbackState)
            1 -> playerListener.onMediaMetadataChanged(target as MediaDetails)
            else -> playerListener.onPlaylistMetadataChanged(
                (target as ControllerSync.Update).playerInfo.playlistMetadata
            )
        }
    }

    /**
     * Type 5 forwards the result to a SuccessForwarder; any other type forwards it to a
     * CredentialResultHandler.
     */
    override fun onSuccess(result: Any?) {
        val handler = target
        when (type) {
            5 -> (handler as SuccessForwarder).invoke(result)
            else -> (handler as CredentialResultHandler).invoke(result)
        }
    }
}
