/*
 * A Runnable whose kind code, fixed at construction, picks one of four unrelated actions, and any
 * kind other than 0, 1 or 2 takes the last one. Each branch casts target and value to the types it
 * expects, so a mismatched pair fails with ClassCastException only when run() executes, not at
 * construction.
 */
package app.dispatch

import android.hardware.SensorEvent
import android.util.Log
import app.tasks.MediaSessionImpl
import com.appsflyer.internal.AFi1gSDK
import concurrent.SettableFuture
import decoder.DecoderCounters
import media.MediaUtil

class ActionRunnable(val kind: Int, val target: Any?, val value: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            // The empty synchronized block takes and releases the counters' monitor before the
            // counters are passed to r0.
            0 -> { val g = target as GenresContinuation; val monitor = value as DecoderCounters; synchronized(monitor) { }; val listener = g.componentListener; val sdkLevel = MediaUtil.sdkLevel; listener.`this$0`.r.r0(monitor) }
            // Completes the supplied future with the result of the session's queryFlag.
            1 -> { val msi = target as MediaSessionImpl; val cb = msi.queryFlag(); (value as SettableFuture<Any?>).set(cb) }
            2 -> { val op = target as androidx.fragment.app.U_2.c_2; val info = value as androidx.fragment.app.d_2.g_2; if (androidx.fragment.app.B_2.L(2)) { Log.v("FragmentManager", "Transition for operation $op has completed") }; op.c(info) }
            else -> { AFi1gSDK.a(target as AFi1gSDK, value as SensorEvent) }
        }
    }
}
