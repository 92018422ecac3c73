/*
 * Bundles several unrelated callbacks into one class: skipping the session player backward,
 * installing a crash-reporting native component once it is available, and sending a control
 * command through a binder. It also forwards player and analytics events, cancels a scheduled
 * future when a task completes, reports credential-creation failures, and copies a task's outcome
 * into a TaskCompletionSource. Only invoke reads type; the other methods rely on target having the
 * type they cast it to. Each instance is therefore usable only through the interface that matches
 * its constructor argument.
 */
package app.callbacks3

import android.os.RemoteException
import android.util.Log
import androidx.credentials.playservices.HiddenActivity
import app.analytics.AnalyticsObserver
import app.constants.IdConstants
import app.crashlytics.NativeComponent
import app.crashlytics.NativeComponentProvider
import app.deferred.Deferred
import app.deferred.DependencyProvider
import app.listeners.ListenerQueue
import app.media.FrameSize
import app.media.PlaybackError
import app.media.PlayerEvents
import app.session.ControllerSync
import app.session.RemoteController
import app.session.SessionBinder
import app.session.SessionHost
import app.session.SessionStub
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.ScheduledFuture

class FailureHandler : ListenerQueue.Event<Any?>, RemoteController.SessionCommand, SessionStub.ControllerTask,
    OnCompleteListener<Any?>, OnFailureListener, Deferred.Handler<Any?>, Continuation<Any?, Any?> {
    // Selects which of the bundled callbacks this instance performs.
    @JvmField
    val type: Int
    @JvmField
    val target: Any?

    constructor(eventContext: AnalyticsObserver.EventContext, frameSize: FrameSize) {
        type = 1
        target = frameSize
    }

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    override fun onStateChanged(controller: SessionHost.ClientInfo) {
        (target as SessionStub).session.player.skipBackward()
    }

    /**
     * Stores the provided NativeComponent in the target's component holder. The debug message is
     * written only when the FirebaseCrashlytics tag is loggable at debug level.
     */
    override fun onAvailable(provider: DependencyProvider<Any?>) {
        val componentProvider = target as NativeComponentProvider
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        val component = provider.get() as NativeComponent
        componentProvider.component.set(component)
    }

    @Throws(RemoteException::class)
    override fun writeResult(binder: SessionBinder, sequence: Int) {
        binder.sendControl((target as RemoteController).controllerStub, sequence)
    }

    /**
     * Type 0 reports the PlaybackStatus's error change and 3 reports target as the error itself.
     * Type 1 is the analytics frame-size path, and any other value sends audio attributes from a
     * ControllerSync.Update.
     */
    override fun invoke(listener: Any?) {
        when (type) {
            0 -> (listener as PlayerEvents.Listener).onPlayerErrorChanged((target as PlaybackStatus).playbackError)
            1 -> {
                val observer = listener as AnalyticsObserver
                val frameSize = target as FrameSize
                observer.onFrameSizeReported(frameSize)
                val width = frameSize.width
            }
            3 -> (listener as PlayerEvents.Listener).onPlayerError(target as PlaybackError)
            else -> (listener as PlayerEvents.Listener).onAudioAttributesChanged(
                (target as ControllerSync.Update).playerInfo.audioAttributes
            )
        }
    }

    /**
     * Cancels without interrupting, whatever the task's outcome, so the scheduled work stops once
     * the task completes.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as ScheduledFuture<*>).cancel(false)
    }

    /**
     * An ApiException whose status code is in IdConstants.retryableCodes is reported as
     * CREATE_INTERRUPTED; anything else, including non-API exceptions, is reported as
     * CREATE_UNKNOWN. The activity's a field must be non-null here, or the !! throws.
     */
    override fun onFailure(e: Exception) {
        val activity = target as HiddenActivity
        val errorType = if (e is ApiException && IdConstants.retryableCodes.contains(e.statusCode))
            "CREATE_INTERRUPTED" else "CREATE_UNKNOWN"
        val receiver = activity.a!!
        activity.a(receiver, errorType, "During create public key credential, fido registration failure: " + e.message)
    }

    /**
     * Mirrors the task into the completion source: the result on success, the exception on
     * failure, and nothing when a failed task has no exception. The trySet calls leave an already
     * completed source unchanged, and this continuation's own result is always null.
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
