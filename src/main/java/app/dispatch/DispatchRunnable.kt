/*
 * A Runnable with two actions chosen by kind. Kind 0 passes a track format and a reuse evaluation
 * to the listener's owner. Any other kind ends a view transition in a ViewGroup and then hands the
 * info to its owner's c.
 */
package app.dispatch

import android.view.View
import android.view.ViewGroup
import decoder.ReuseEvaluation
import media.MediaUtil
import player.TrackFormat

class DispatchRunnable(val target: Any?, val value: Any?, val extra: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> { val g = target as GenresContinuation; val sdkLevel = MediaUtil.sdkLevel; val parent = g.componentListener.`this$0`; parent.r.k0(value as TrackFormat, extra as ReuseEvaluation) }
            else -> { val group = target as ViewGroup; val info = extra as androidx.fragment.app.d_2.a_2; group.endViewTransition(value as View); info.c.a.c(info) }
        }
    }
}
