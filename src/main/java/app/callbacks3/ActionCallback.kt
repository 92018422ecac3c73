/*
 * Packs several unrelated callbacks into one class: type picks the branch inside the methods that
 * read it, and target holds whatever object that branch casts it to. performAction runs an action
 * on a BrowserSessionCore, invoke forwards a player change to a PlayerEvents.Listener,
 * onStateChanged resumes the session's player, and onSuccess passes a task result to a
 * ValueConsumer. Each method casts target to its own type, so an instance works only through the
 * interface that matches the target and type it was built with; any other pairing throws
 * ClassCastException.
 */
package app.callbacks3

import android.os.SystemClock
import app.functions.ValueConsumer
import app.futures.FutureUtils
import app.listeners.ListenerQueue
import app.media.PlaybackParams
import app.media.PlayerEvents
import app.session.BrowseRequest
import app.session.BrowserSessionCore
import app.session.BrowserTask
import app.session.CommandResult
import app.session.ControllerSync
import app.session.PlayerInfoSnapshot
import app.session.SessionCore
import app.session.SessionHost
import app.session.SessionStub
import app.session.SessionTasks
import com.google.android.gms.tasks.OnSuccessListener

class ActionCallback(
    @JvmField val target: Any?,
    // Selects which of the bundled callbacks this instance performs.
    @JvmField val type: Int
) : ListenerQueue.Event<Any?>, SessionStub.ControllerTask, SessionTasks.Action<Any?>, OnSuccessListener<Any?> {

    /**
     * For type 5 the result is an already completed future holding a CommandResult with code 0 and
     * the current elapsedRealtime. A BrowserTask for the string target is attached to it, with
     * BrowserSessionCore.postTask as the executor that receives the listener. Any other type
     * delegates to handleOptions with target as the options.
     */
    override fun performAction(session: SessionCore, controller: SessionHost.ClientInfo, sequence: Int): Any? {
        // The cast requires every session passed here to be a BrowserSessionCore; a plain
        // SessionCore fails with ClassCastException.
        val browserSession = session as BrowserSessionCore
        when (type) {
            5 -> {
                browserSession.checkController(controller)
                val future = FutureUtils.completed(
                    CommandResult<Any?>(0, SystemClock.elapsedRealtime(), null, null, null, 1)
                )
                future.addListener(
                    BrowserTask(browserSession, controller, target as String, 0)
                ) { runnable -> BrowserSessionCore.postTask(browserSession, runnable) }
                return future
            }
            else -> return browserSession.handleOptions(controller, target as BrowseRequest.Options)
        }
    }

    override fun onStateChanged(controller: SessionHost.ClientInfo) {
        (target as SessionStub).session.player.resume()
    }

    /**
     * Type 0 reads the suppression reason from a PlaybackStatus, 1 reads the seek-back increment
     * from a snapshot, and 2 passes target directly as playback parameters. Any other value reads
     * the parameters from a ControllerSync.Update's player info.
     */
    override fun invoke(listener: Any?) {
        val playerListener = listener as PlayerEvents.Listener
        when (type) {
            0 -> playerListener.onSuppressionReasonChanged((target as PlaybackStatus).suppressionReason)
            1 -> playerListener.onSeekBackIncrementChanged((target as PlayerInfoSnapshot).seekBackIncrement)
            2 -> playerListener.onPlaybackParametersChanged(target as PlaybackParams)
            else -> playerListener.onPlaybackParametersChanged(
                (target as ControllerSync.Update).playerInfo.playbackParameters
            )
        }
    }

    override fun onSuccess(result: Any?) {
        (target as ValueConsumer).invoke(result)
    }
}
