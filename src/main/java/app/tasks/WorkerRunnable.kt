/*
 * A Runnable with six actions chosen by kind, the largest of which starts a constraint-tracking
 * worker's delegate. That branch reads the delegate class name, builds the delegate, loads its
 * work spec and checks its constraints, and it settles future d with a_3 or b_2 at each early
 * exit. Otherwise it starts the delegate and relays the delegate's future through FutureRelay on
 * the background executor. The other kinds react to an empty binder, run stored callbacks, execute
 * a sync task and release a surface.
 */
package app.tasks

import android.util.Log
import androidx.work.impl.workers.ConstraintTrackingWorker
import collections.Lists
import concurrent.ListenableFuture
import constraintcheck.WorkConstraintsTracker
import futures.AbstractFuture
import kotlin.jvm.functions.Function0
import refs.MutableRef
import sync.SyncTask
import video.SurfaceHolderView
import workers.ConstraintTracking
import workimpl.FutureRelay
import workimpl.WorkManagerImpl
import worklog.WorkLogger

class WorkerRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // onDisconnected is called only when the owner's binder currently holds nothing.
            0 -> { val h = target as ConnectionWatcher; if (h.owner.state.binder.current() == null) { h.onDisconnected() } }
            1 -> {
                val w = target as ConstraintTrackingWorker
                // If d already holds a cancellation, the branch returns without creating a
                // delegate.
                if (w.d.value is AbstractFuture.Cancellation) return
                val delegateName = w.inputData.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                val log = WorkLogger.get()
                // A missing or empty class name settles d with a_3 before the factory is called.
                if (delegateName.isNullOrEmpty()) {
                    log.error(ConstraintTracking.TAG, "No worker to delegate to."); w.d.set(androidx.work.c_2.a_2.a_3()); return
                }
                val delegate = w.workerFactory.a(w.applicationContext, delegateName, w.a)
                // The delegate is stored in e before the null check, so e holds null when creation
                // failed.
                w.e = delegate
                if (delegate == null) {
                    log.debug(ConstraintTracking.TAG, "No worker to delegate to."); w.d.set(androidx.work.c_2.a_2.a_3()); return
                }
                val workManager = WorkManagerImpl.getInstance(w.applicationContext)
                val workSpec = workManager.workDatabase.workSpecDao().getWorkSpec(w.id.toString())
                // A work spec that cannot be found also settles d with a_3.
                if (workSpec == null) { w.d.set(androidx.work.c_2.a_2.a_3()); return }
                val tracker = WorkConstraintsTracker(workManager.trackers, w)
                tracker.replace(Lists.listOf(workSpec))
                // Constraints are checked once, against a tracker that holds only this work spec.
                // If they are not all met, d gets b_2 and the delegate is never started.
                if (!tracker.areAllConstraintsMet(w.id.toString())) {
                    log.debug(ConstraintTracking.TAG, "Constraints not met for delegate $delegateName. Requesting retry.")
                    w.d.set(androidx.work.c_2.a_2.b_2()); return
                }
                log.debug(ConstraintTracking.TAG, "Constraints met for delegate $delegateName")
                try {
                    // e cannot be null here, because the null case returned earlier.
                    val future: ListenableFuture<androidx.work.c_2.a_2> = w.e!!.startWork()
                    future.addListener(FutureRelay(5, w, future), w.backgroundExecutor)
                } catch (t: Throwable) {
                    val tag = ConstraintTracking.TAG
                    val message = "Delegated worker $delegateName threw exception in startWork."
                    // The stack trace goes to logcat only when the logger's minimum level is at
                    // most 3, the value of Log.DEBUG.
                    if ((log as WorkLogger.LogcatLogger).minimumLevel <= 3) { Log.d(tag, message, t) }
                    // After a startWork exception, flag c is read under lock b: true settles d
                    // with b_2 and false settles it with a_3.
                    synchronized(w.b) {
                        if (w.c) { log.debug(tag, "Constraints were unmet, Retrying."); w.d.set(androidx.work.c_2.a_2.b_2()) } else { w.d.set(androidx.work.c_2.a_2.a_3()) }
                    }
                }
            }
            // b is run and then set to null, so a callback fires at most once for each time it is
            // assigned.
            2 -> { val g = target as androidx.activity.h_2.j_2; g.b?.let { it.run(); g.b = null } }
            // Invokes the stored function when the ref holds one. A null element does nothing.
            3 -> ((target as MutableRef).element as Function0<*>?)?.invoke()
            4 -> (target as SyncTask).execute()
            else -> {
                val p = target as SurfaceHolderView
                val surface = p.surface
                // Listeners are told before anything is released, and only when a surface existed.
                if (surface != null) { p.listeners.forEach { it.onSurfaceReleased() } }
                p.surfaceTexture?.release()
                surface?.release()
                // Both fields are set to null after release, so later reads find no released
                // objects.
                p.surfaceTexture = null
                p.surface = null
            }
        }
    }
}
