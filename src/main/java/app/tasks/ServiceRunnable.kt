/*
 * A Runnable with five actions chosen by kind. They include dispatching a controller command,
 * forwarding decoder counters, running a task for a serial executor, and running a task under a
 * thread factory's process priority and optional StrictMode thread policy.
 */
package app.tasks

import android.os.StrictMode
import app.ui.SwitchAdapter
import com.appsflyer.internal.AFi1kSDK
import decoder.DecoderCounters
import media.MediaUtil
import renderer.EventDispatcher
import serial.SerialExecutor
import threads.PriorityThreadFactory

class ServiceRunnable(val kind: Int, val target: Any?, val value: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> { val msi = target as MediaSessionImpl; val holder = value as MediaSessionHolder.ControllerInfo; msi.controllerStub.dispatchCommand(holder, Integer.MIN_VALUE, 1, ControllerPolicy.wrapCall(SwitchAdapter(5))) }
            1 -> AFi1kSDK.c(target as AFi1kSDK, value as Runnable)
            2 -> { val cont = target as EventDispatcher; val sdkLevel = MediaUtil.sdkLevel; val parent = cont.componentListener.`this$0`; parent.r.g0(value as DecoderCounters) }
            // scheduleNext sits in finally so the serial executor moves on to its next task even
            // when this one throws. Without it, one failing task would stop the queue.
            3 -> { val runnable = target as Runnable; val executor = value as SerialExecutor; try { runnable.run() } finally { executor.scheduleNext() } }
            else -> { val factory = target as PriorityThreadFactory; android.os.Process.setThreadPriority(factory.priority); factory.threadPolicy?.let { StrictMode.setThreadPolicy(it) }; (value as Runnable).run() }
        }
    }
}
