/*
 * Combines a session request command, a window-insets handler for a collapsing fragment, player
 * event dispatch, success handling and a task-forwarding continuation in one class. Only invoke
 * and onSuccess read type. The other methods depend on target being the RemoteController,
 * CollapsingFragment or TaskCompletionSource they cast it to. The insets handler follows the same
 * toolbar arithmetic as CallbackHolder's, but tolerates missing toolbar and header views.
 */
package app.callbacks3

import android.os.RemoteException
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.credentials.CredentialIntentHandler
import app.databinding.CollapsingImageBinding
import app.handlers.TaskResultHandler
import app.insets.ApplyInsetsListener
import app.insets.WindowInsetsState
import app.listeners.ListenerQueue
import app.media.PlaybackError
import app.media.PlayerEvents
import app.screens.CollapsingFragment
import app.session.ControllerSync
import app.session.RemoteController
import app.session.SessionBinder
import app.util.ResourceUtilsKt
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class InsetsListener(
    @JvmField val target: Any?,
    // Selects which of the bundled callbacks this instance performs.
    @JvmField val type: Int
) : ListenerQueue.Event<Any?>, RemoteController.SessionCommand, ApplyInsetsListener, OnSuccessListener<Any?>,
    Continuation<Any?, Any?> {

    @Throws(RemoteException::class)
    override fun writeResult(binder: SessionBinder, sequence: Int) {
        binder.sendRequest((target as RemoteController).controllerStub, sequence)
    }

    /**
     * Moves the toolbar below the top inset by adding the inset to both its height and its top
     * padding; null toolbar or header views are skipped by the safe calls. For example, a top
     * inset of 60 px over a 150 px dimension resource gives a 210 px toolbar.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsState): WindowInsetsState {
        val fragment = target as CollapsingFragment
        val toolbarView = fragment.toolbarView
        var params: ViewGroup.MarginLayoutParams? = null
        val layoutParams: ViewGroup.LayoutParams? = if (toolbarView != null) toolbarView.layoutParams else null
        val toolbarParams: FrameLayout.LayoutParams? =
            if (layoutParams is FrameLayout.LayoutParams) layoutParams else null
        val impl = windowInsets.impl
        val top = impl.getInsets(7).top
        if (toolbarParams != null) {
            toolbarParams.height = ResourceUtilsKt.getDimensionPixelSize(2131166092) + top
        }
        fragment.toolbarView?.layoutParams = toolbarParams
        fragment.toolbarView?.setPadding(0, top, 0, 0)
        // Only a CollapsingImageBinding gets its header's top margin set to the inset; with other
        // bindings only the toolbar is adjusted.
        if (fragment.getBinding2() is CollapsingImageBinding) {
            val headerView = fragment.headerView
            val headerLayoutParams: ViewGroup.LayoutParams? =
                if (headerView != null) headerView.layoutParams else null
            if (headerLayoutParams is ViewGroup.MarginLayoutParams) {
                params = headerLayoutParams
            }
            if (params != null) {
                params.topMargin = top
            }
            if (params != null) {
                fragment.headerView?.layoutParams = params
            }
        }
        // The top is passed as 0, so views further down keep the top inset, while left, right and
        // bottom are removed.
        return windowInsets.inset(impl.getInsets(7).left, 0, impl.getInsets(7).right, impl.getInsets(7).bottom)
    }

    /**
     * Type 0 sends the current tracks from a PlaybackStatus, 2 sends target as the error, and any
     * other type sends device info from a ControllerSync.Update.
     */
    override fun invoke(listener: Any?) {
        val playerListener = listener as PlayerEvents.Listener
        when (type) {
            0 -> playerListener.onTracksChanged((target as PlaybackStatus).trackSelection.tracks)
            2 -> playerListener.onPlayerErrorChanged(target as PlaybackError)
            else -> playerListener.onDeviceInfoChanged((target as ControllerSync.Update).playerInfo.deviceInfo)
        }
    }

    /**
     * Type 5 passes the result to a TaskResultHandler; anything else passes it to a
     * CredentialIntentHandler.
     */
    override fun onSuccess(result: Any?) {
        val handler = target
        when (type) {
            5 -> (handler as TaskResultHandler).invoke(result)
            else -> (handler as CredentialIntentHandler).invoke(result)
        }
    }

    /**
     * Forwards the same way as FailureHandler.then: the result on success, the exception if
     * present on failure, and nothing otherwise. It returns null.
     */
    override fun then(task: Task<Any?>): Any? {
        val successful = task.isSuccessful
        @Suppress("UNCHECKED_CAST")
        val source = target as TaskCompletionSource<Any?>
        if (successful) {
            source.trySetResult(task.result)
        } else if (task.exception != null) {
            source.trySetException(task.exception!!)
        }
        return null
    }
}
