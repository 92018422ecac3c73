/*
 * A Runnable that holds an owner and two arguments until run, then performs one of two actions
 * chosen by type. Type 0 unpacks first as a window index and period key pair and dispatches second
 * as load data through the owner's event dispatcher. Any other type calls K_2.a with the c fields
 * of owner and first plus the o and n fields of second.
 */
package app.callbacks3

import android.util.Pair
import app.source.LoadData
import app.source.MediaSourceSpec
import app.source.SourceEventDispatcher

class DeferredRunnable(
    @JvmField val owner: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    // Selects which of the bundled tasks this instance runs.
    @JvmField val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val dispatcher: SourceEventDispatcher = (owner as androidx.media3.exoplayer.j_2.a_2).`this$0`.h
                val pair = first as Pair<*, *>
                // The pair is untyped, so a wrong element type fails only here when the task runs,
                // not where the runnable was built.
                val windowIndex = pair.first as Int
                val periodKey = pair.second as MediaSourceSpec.PeriodKey
                dispatcher.dispatchLoadData(windowIndex, periodKey, second as LoadData)
            }
            else -> {
                val info = second as androidx.fragment.app.d_2.g_2
                androidx.fragment.app.K_2.a(
                    (owner as androidx.fragment.app.U_2.c_2).c,
                    (first as androidx.fragment.app.U_2.c_2).c, info.o, info.n
                )
            }
        }
    }
}
