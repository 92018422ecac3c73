/*
 * A Runnable that casts target and argument according to kind. Kind 0 passes a ListFuture's
 * cancellation on to its collected futures. Kind 1 dispatches a session task for a controller.
 * Kind 2 links a worker's foreground info to a SettableResult. Any other kind walks the entries of
 * a d_2.g_2 and hands each non-null view, together with the ViewGroup, to a call on that entry.
 */
package app.tasks

import android.view.ViewGroup
import androidx.fragment.app.d_2
import app.sessions.ResultHandler
import concurrent.BaseFuture
import concurrent.CancellableFuture
import concurrent.ListFuture
import futures.SettableResult
import futures.WorkFuture
import worker.ForegroundTask

public class RunnableDispatch(private val kind: Int, private val target: Any, private val argument: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val future: BaseFuture = target as ListFuture
                val futures = argument as ArrayList<*>
                // A cancelled future passes the cancellation on to the futures it collected
                if (future.value is BaseFuture.Cancelled) {
                    for (i in 0 until futures.size) {
                        // Null entries are skipped.
                        if (futures[i] != null) {
                            (futures[i] as CancellableFuture).cancel(false)
                        }
                    }
                }
            }
            1 -> (target as MediaSessionImpl).sessionStub.dispatchSessionTask(
                argument as MediaSessionManager2.ControllerInfo,
                Int.MIN_VALUE,
                9,
                ControllerPolicy.successTask(
                    ResultHandler(5)
                )
            )
            2 -> {
                val task = target as ForegroundTask
                val result = argument as SettableResult
                // If the task's future was already cancelled, the result is cancelled instead of
                // waiting on getForegroundInfoAsync.
                if (task.future.value !is WorkFuture.Cancellation) {
                    result.setFuture(task.worker.getForegroundInfoAsync())
                } else {
                    result.cancel(true)
                }
            }
            else -> {
                val controller = target as d_2.g_2
                val container = argument as ViewGroup
                for (info in controller.c) {
                    val operation = (info as d_2.h_2).a
                    val view = operation.c.view
                    // Entries whose view is null are skipped.
                    if (view != null) {
                        operation.a.a(view, container)
                    }
                }
            }
        }
    }
}
