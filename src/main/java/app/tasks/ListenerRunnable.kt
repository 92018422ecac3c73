/*
 * A Runnable with four actions chosen by kind: dropping a session holder's pending future,
 * removing an entry from two collections, pushing the current cues to a renderer, or storing a new
 * video size and passing it on through l.e.
 */
package app.tasks

import app.listeners.ListenerEvent
import concurrent.ListenableFuture
import media.MediaUtil
import player.VideoSize
import renderer.EventDispatcher
import subtitle.CueRenderer

class ListenerRunnable(val kind: Int, val target: Any?, val value: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // The holder's future is removed from the map and cancelled quietly, then
            // pendingCommand is cleared, so nothing stays outstanding for that holder. A missing
            // entry gives null and skips the cancel.
            0 -> { val w = SessionService.stableVersion; val controllers = (target as SessionRegistry).pendingFutures; val holder = value as MediaSessionHolder; (controllers.remove(holder) as ListenableFuture<*>?)?.let { FutureHelper.cancelQuietly(it) }; holder.impl.pendingCommand = null }
            // b is removed from both rc.b and rc.c, so it is gone whichever of the two held it.
            1 -> { val rc = target as androidx.fragment.app.U_2; val b = value as androidx.fragment.app.U_2.b_2; rc.b.remove(b); rc.c.remove(b) }
            2 -> { val list = (target as CueRenderer.Output).state.cues; CueRenderer.applyCues(value as CueRenderer, list) }
            else -> { val dispatcher = target as EventDispatcher; val sdkLevel = MediaUtil.sdkLevel; val parent = dispatcher.componentListener.`this$0`; val size = value as VideoSize; parent.d0 = size; parent.l.e(25, ListenerEvent(size, 2)) }
        }
    }
}
