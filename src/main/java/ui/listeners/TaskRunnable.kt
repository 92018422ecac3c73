/*
 * Runs deferred tasks for several unrelated owners; taskRunnableType chooses the cast of
 * taskRunnableTarget and the job. The largest job starts work once its constraints are met. A
 * state check keeps the work from starting twice, a started work gets a timeout timer registered
 * under the timer's lock, and a refused start is cleaned up.
 */
package ui.listeners

import alarm.ConstraintsMetHandler
import android.os.Handler
import android.view.View
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import deferred.DeferredAction
import jobs.PendingWork
import logging.WorkLogger
import timer.DelayTimer

class TaskRunnable(
    val taskRunnableTarget: Any,
    val taskRunnableType: Int
) : Runnable {
    override fun run() {
        when (taskRunnableType) {
            0 -> {
                (taskRunnableTarget as ItemListFactory).animateIcon(true)
            }
            1 -> {
                val workerImpl = taskRunnableTarget as ConstraintsMetHandler
                // Moving state 0 to 1 before starting means a repeated run only logs "Already
                // started" and does not start the work again.
                if (workerImpl.currentState == 0) {
                    workerImpl.currentState = 1
                    WorkLogger.get().debug(
                        ConstraintsMetHandler.TAG,
                        "onAllConstraintsMet for " + workerImpl.workId
                    )
                    if (workerImpl.dispatcher.processor.startWork(workerImpl.startToken, null)) {
                        val workTimer = workerImpl.dispatcher.workTimer
                        val workId = workerImpl.workId
                        // arm the processing timeout for the started work
                        synchronized(workTimer.lock) {
                            WorkLogger.get().debug(DelayTimer.TAG, "Starting timer for " + workId)
                            // Any earlier timer for the same id is stopped before the new one is
                            // stored, so each id has at most one pending timeout; 600000 ms is 10
                            // minutes.
                            workTimer.stopTimer(workId)
                            val timerRunnable = DelayTimer.TimerRunnable(workTimer, workId)
                            workTimer.timerMap.put(workId, timerRunnable)
                            workTimer.listeners.put(workId, workerImpl)
                            (workTimer.scheduler.handler as Handler).postDelayed(timerRunnable, 600000L)
                        }
                    } else {
                        // When the processor does not start the work, cleanUp runs and no timer is
                        // armed.
                        workerImpl.cleanUp()
                    }
                } else {
                    WorkLogger.get().debug(
                        ConstraintsMetHandler.TAG,
                        "Already started work for " + workerImpl.workId
                    )
                }
            }
            2 -> {
                Fragment.o(taskRunnableTarget as Fragment)
            }
            3 -> {
                val owner = taskRunnableTarget as ProcessLifecycleOwner
                val registry = owner.f
                // ON_PAUSE is sent only when b is 0, and ON_STOP also needs c, which this branch
                // sets when it pauses.
                if (owner.b == 0) {
                    owner.c = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.a == 0 && owner.c) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.d = true
                }
            }
            4 -> {
                taskRunnableTarget as DeferredAction.Trigger
                // The outer action runs only while its target is still set.
                if (taskRunnableTarget.outer.target != null) {
                    taskRunnableTarget.outer.perform()
                }
            }
            5 -> {
                (taskRunnableTarget as PendingWork).runNow()
            }
            else -> {
                taskRunnableTarget as ContentLoadingProgressBar
                taskRunnableTarget.b = false
                taskRunnableTarget.a = -1L
                taskRunnableTarget.setVisibility(View.GONE)
            }
        }
    }
}
