/*
 * Groups several unrelated callbacks behind one class: codec matching for a track format, a
 * session command and a controller task, and window-insets handling for a fragment's collapsing
 * toolbar. It also covers player and analytics error events, success handlers, and two task
 * continuations used around remote config activation. Only invoke and onSuccess read type; the
 * other methods ignore it and depend solely on what target is. Each method casts target to the one
 * type it needs, so the constructor argument must match the interface through which the instance
 * is later called.
 */
package app.callbacks3

import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.abtesting.AbTestingException
import app.analytics.AnalyticsObserver
import app.codec.CodecInfo
import app.codec.CodecUtils
import app.credentials.CredentialRequestHandler
import app.databinding.CollapsingLoadingBindingBase
import app.handlers.TaskSuccessHandler
import app.insets.ApplyInsetsListener
import app.insets.WindowInsetsState
import app.listeners.ListenerQueue
import app.media.PlaybackError
import app.media.PlayerEvents
import app.media.TrackFormat
import app.remoteconfig.RemoteConfigClient
import app.remoteconfig.RemoteConfigError
import app.rolloutstate.RolloutsListener
import app.rolloutstate.RolloutsSnapshot
import app.screens.BindingFragment
import app.session.IndexedRunnable
import app.session.RemoteController
import app.session.SessionBinder
import app.session.SessionHost
import app.session.SessionStub
import app.util.ResourceUtilsKt
import com.appsflyer.internal.AFb1vSDK
import com.appsflyer.internal.AFd1iSDK
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.b_2
import com.google.firebase.remoteconfig.internal.c_2
import it.garsatix.radiodeejay.presentation.ui.reload.ReloadAllProgramsFragment
import org.json.JSONArray
import org.json.JSONException

class CallbackHolder : ListenerQueue.Event<Any?>, RemoteController.SessionCommand, SessionStub.ControllerTask,
    CodecUtils.CodecScorer<Any?>, OnSuccessListener<Any?>, AFd1iSDK.AFa1zSDK, Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>, ApplyInsetsListener {
    // Selects which of the bundled callbacks this instance performs.
    @JvmField
    val type: Int
    @JvmField
    val target: Any?

    constructor(eventContext: AnalyticsObserver.EventContext, error: PlaybackError) {
        type = 1
        target = error
    }

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    /**
     * Scores a codec 1 when two conditions hold: its MIME type equals either the format's sample
     * MIME type or CodecUtils' alternative MIME type for the format, and the codec reports support
     * for the format with the flag false. Every other codec scores 0; for example, a codec whose
     * MIME type matches but that fails supportsFormat still scores 0.
     */
    override fun isMatch(candidate: Any?): Int {
        val codecInfo = candidate as CodecInfo
        val format = target as TrackFormat
        val sampleMimeType = format.sampleMimeType
        val mimeType = codecInfo.mimeType
        if ((mimeType == sampleMimeType || mimeType == CodecUtils.alternativeMimeType(format)) &&
            codecInfo.supportsFormat(format, false)
        ) {
            return 1
        }
        return 0
    }

    override fun onStateChanged(controller: SessionHost.ClientInfo) {
        (target as SessionStub).session.player.skipForward()
    }

    /**
     * Sends the sequence number with the controller stub of the RemoteController target; a
     * RemoteException from the binder propagates to the caller.
     */
    @Throws(RemoteException::class)
    override fun writeResult(binder: SessionBinder, sequence: Int) {
        binder.sendCommand((target as RemoteController).controllerStub, sequence)
    }

    /**
     * Pads the toolbar down by the top inset and grows its height by the same amount over the
     * dimension resource, then sets the image's top margin to that inset. For example, a top inset
     * of 80 px over a 168 px dimension gives a 248 px toolbar with 80 px of top padding.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsState): WindowInsetsState {
        val fragment: BindingFragment = target as ReloadAllProgramsFragment
        val layoutParams = (fragment.getBinding2() as CollapsingLoadingBindingBase).toolbar.layoutParams
        var params: ViewGroup.MarginLayoutParams? = null
        val toolbarParams: FrameLayout.LayoutParams? =
            if (layoutParams is FrameLayout.LayoutParams) layoutParams else null
        val impl = windowInsets.impl
        val top = impl.getInsets(7).top
        if (toolbarParams != null) {
            toolbarParams.height = ResourceUtilsKt.getDimensionPixelSize(2131166092) + top
        }
        (fragment.getBinding2() as CollapsingLoadingBindingBase).toolbar.layoutParams = toolbarParams
        (fragment.getBinding2() as CollapsingLoadingBindingBase).toolbar.setPadding(0, top, 0, 0)
        val imageLayoutParams = (fragment.getBinding2() as CollapsingLoadingBindingBase).image.layoutParams
        // Only margin-capable layout params can take the top margin; with any other kind the image
        // keeps its layout params.
        if (imageLayoutParams is ViewGroup.MarginLayoutParams) {
            params = imageLayoutParams
        }
        if (params != null) {
            params.topMargin = top
        }
        if (params != null) {
            (fragment.getBinding2() as CollapsingLoadingBindingBase).image.layoutParams = params
        }
        // Each side is read afresh from the impl. The top is passed as 0, so views further down
        // still receive the top inset that was applied here as padding, while left, right and
        // bottom are removed.
        return windowInsets.inset(impl.getInsets(7).left, 0, impl.getInsets(7).right, impl.getInsets(7).bottom)
    }

    /**
     * Type 0 sends the PlaybackStatus's error to a player listener; any other type treats listener
     * as an AnalyticsObserver and target as the error itself.
     */
    override fun invoke(listener: Any?) {
        when (type) {
            0 -> (listener as PlayerEvents.Listener).onPlayerError((target as PlaybackStatus).playbackError)
            else -> (listener as AnalyticsObserver).onErrorReported(target as PlaybackError)
        }
    }

    override fun onConfigurationChanged(z: Boolean) {
        AFb1vSDK.d(target as AFb1vSDK, z)
    }

    /**
     * Type 5 hands the result to a TaskSuccessHandler; any other type hands it to a
     * CredentialRequestHandler.
     */
    override fun onSuccess(result: Any?) {
        val handler = target
        when (type) {
            5 -> (handler as TaskSuccessHandler).invoke(result)
            else -> (handler as CredentialRequestHandler).invoke(result)
        }
    }

    /**
     * Ignores the incoming result and yields an already completed task holding target, so the
     * chain continues with that fixed value.
     */
    override fun then(result: Any?): Task<Any?> {
        return Tasks.forResult<Any?>(target as c_2.a_2)
    }

    /**
     * Runs after an activation task. On success it resets the activated cache and deletes its
     * backing file, then pushes the result's experiments to A/B testing and publishes rollout
     * state. It returns true whenever the task succeeded, even if the result was null or later
     * steps only logged errors, and false when the task failed.
     */
    override fun then(task: Task<Any?>): Any? {
        val remoteConfig = target as RemoteConfigClient
        val activated: Boolean
        if (task.isSuccessful) {
            val cache = remoteConfig.activatedCache
            // The cached task is reset under the cache's monitor and the file deleted under the
            // store's monitor, so other code synchronizing on those objects cannot interleave with
            // these steps.
            synchronized(cache) {
                cache.cachedTask = Tasks.forResult(null)
            }
            val store = cache.store
            synchronized(store) {
                store.context.deleteFile(store.fileName)
            }
            val result = task.result as b_2?
            if (result != null) {
                val experiments: JSONArray = result.d
                val abTesting = remoteConfig.abTesting
                if (abTesting != null) {
                    // Parse and A/B testing failures are only logged, so rollout publishing below
                    // still runs.
                    try {
                        abTesting.replaceExperiments(RemoteConfigClient.toExperimentMaps(experiments))
                    } catch (e: JSONException) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e)
                    } catch (e: AbTestingException) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                    }
                }
                val publisher = remoteConfig.rolloutsPublisher
                try {
                    val rolloutsState: RolloutsSnapshot = publisher.stateFactory.create(result)
                    // Each subscriber gets its own IndexedRunnable on the publisher's executor,
                    // all sharing one snapshot; a RemoteConfigError while creating the snapshot
                    // skips every subscriber.
                    for (subscriber: RolloutsListener in publisher.subscribers) {
                        publisher.executor.execute(IndexedRunnable(3, subscriber, rolloutsState))
                    }
                } catch (e: RemoteConfigError) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.",
                        e
                    )
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
            }
            activated = true
        } else {
            activated = false
        }
        return activated
    }
}
