/*
 * Gathers unrelated callbacks in one class: converting a CommandResult into a pending result,
 * registering a rollouts subscriber once a registry is available, and applying window insets on
 * the big player screen. It also provides a fixed component, dispatches player events, reports
 * sign-in failures and handles a proxied message. Only invoke reads type; every other method works
 * from target alone, cast to the type that method needs. The insets handler writes the top inset
 * into the PlayerVM, so the view model holds that value for the fragment.
 */
package app.callbacks3

import android.os.ResultReceiver
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.credentials.playservices.HiddenActivity
import app.constants.IdConstants
import app.crashlytics.CrashlyticsRolloutsSubscriber
import app.deferred.Deferred
import app.deferred.DependencyProvider
import app.di.ComponentContainer
import app.di.ComponentFactory
import app.futures.AsyncTransform
import app.futures.PendingResult
import app.insets.ApplyInsetsListener
import app.insets.WindowInsetsState
import app.interop.RolloutsRegistry
import app.listeners.ListenerQueue
import app.media.PlayerEvents
import app.messaging.ProxiedMessage
import app.session.CommandResult
import app.session.ControllerSync
import app.session.PlayerInfoSnapshot
import app.session.SessionBridge
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging
import it.garsatix.radiodeejay.presentation.ui.player.PlayerVM
import it.garsatix.radiodeejay.presentation.ui.player.big.BigPlayerFragment

class PlayerCallback(
    @JvmField val target: Any?,
    // Selects which of the bundled callbacks this instance performs.
    @JvmField val type: Int
) : ListenerQueue.Event<Any?>, AsyncTransform<Any?, Any?>, OnSuccessListener<Any?>, ApplyInsetsListener,
    OnFailureListener, ComponentFactory<Any?>, Deferred.Handler<Any?> {

    /**
     * Delegates to SessionBridge.convertResult with target as the bridge; input must be a
     * CommandResult.
     */
    override fun apply(input: Any?): PendingResult<Any?> {
        return SessionBridge.convertResult(target as SessionBridge, input as CommandResult<*>)
    }

    /**
     * Registers target with the registry as soon as the dependency arrives. The debug log follows
     * registration and is written only when the tag is loggable at debug level.
     */
    override fun onAvailable(provider: DependencyProvider<Any?>) {
        (provider.get() as RolloutsRegistry).register(target as CrashlyticsRolloutsSubscriber)
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null)
        }
    }

    /**
     * Stores the top inset in the PlayerVM and, when the view has FrameLayout params, sets its
     * bottom margin to the bottom inset. It returns CONSUMED rather than the reduced copy the
     * other insets listeners return. Left and right insets are not applied here.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsState): WindowInsetsState {
        val fragment = target as BigPlayerFragment
        val playerVM = fragment.playerViewModel.value as PlayerVM
        val impl = windowInsets.impl
        playerVM.statusBarInset = impl.getInsets(7).top
        val layoutParams: ViewGroup.LayoutParams? = view.layoutParams
        val params: FrameLayout.LayoutParams? =
            if (layoutParams is FrameLayout.LayoutParams) layoutParams else null
        if (params != null) {
            params.bottomMargin = impl.getInsets(7).bottom
        }
        if (params != null) {
            view.layoutParams = params
        }
        return WindowInsetsState.CONSUMED
    }

    /**
     * Ignores the container and always returns target, so every request yields the same instance.
     */
    override fun provideValue(container: ComponentContainer): Any? {
        return target
    }

    /**
     * Type 0 sends state and playWhenReady from a PlaybackStatus, and 1 sends the M field reached
     * through the b_2 target's this$0. Any other type sends the timeline and its change reason
     * from a ControllerSync.Update.
     */
    override fun invoke(listener: Any?) {
        val playerListener = listener as PlayerEvents.Listener
        when (type) {
            0 -> {
                val status = target as PlaybackStatus
                val playWhenReady = status.playWhenReady
                playerListener.onPlayerStateChanged(status.playbackState, playWhenReady)
            }
            1 -> playerListener.onRenderStateChanged((target as androidx.media3.exoplayer.e_2.b_2).`this$0`.M)
            else -> {
                val playerInfo: PlayerInfoSnapshot = (target as ControllerSync.Update).playerInfo
                playerListener.onTimelineChanged(playerInfo.timeline, playerInfo.timelineChangeReason)
            }
        }
    }

    /**
     * Retryable ApiException status codes map to GET_INTERRUPTED and everything else to
     * GET_NO_CREDENTIALS. The activity's result receiver a must be set, since the !! throws on
     * null.
     */
    override fun onFailure(e: Exception) {
        val activity = target as HiddenActivity
        val errorType = if (e is ApiException && IdConstants.retryableCodes.contains(e.statusCode))
            "GET_INTERRUPTED" else "GET_NO_CREDENTIALS"
        val receiver: ResultReceiver = activity.a!!
        activity.a(receiver, errorType, "During get sign-in intent, failure response from one tap: " + e.message)
    }

    /**
     * A null message is ignored; otherwise the payload goes to s_2.b, and then f is called on the
     * FirebaseMessaging target.
     */
    override fun onSuccess(result: Any?) {
        val message = result as ProxiedMessage?
        val messaging = target as FirebaseMessaging
        if (message != null) {
            com.google.firebase.messaging.s_2.b(message.payload)
            messaging.f()
        }
    }
}
