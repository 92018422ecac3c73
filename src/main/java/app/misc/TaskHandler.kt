/*
 * Serves as listener, view predicate, remote-config callback, success listener and task
 * continuation at once, reading target in whichever form the called method needs. invoke forwards
 * a field of target to the listener for kinds 1 and above 2. a tests a view against an array of
 * classes. onSuccess calls target as a function. then finishes a crash report hand-off by logging
 * the result and deleting the report file.
 */
package app.misc

import T0.b0_2
import V1.W
import android.util.Log
import android.view.View
import com.appsflyer.internal.AFb1vSDK
import com.appsflyer.internal.AFf1iSDK
import com.appsflyer.internal.AFf1lSDK
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import java.io.File

// One handler type for several callbacks; `kind` selects what each callback does with `target`.
class TaskHandler : N0.q_2.a_2<Any>, OnSuccessListener<Any?>, AFf1iSDK, da.b_2.b_3, Continuation<Any?, Any?> {
    /**
     * Chooses the branch in invoke; the event-time constructor sets it to 2, and the other
     * constructor takes it from the caller.
     */
    @JvmField
    public val kind: Int
    /**
     * Cast on each call to whatever that callback expects (a b0_2, W.c_2, class array, AFb1vSDK or
     * function), so a mismatched type throws ClassCastException only when the callback runs.
     */
    @JvmField
    public val target: Any?

    public constructor(eventTime: U0.b_2.a_2, list: List<*>) : super() {
        this.kind = 2
        this.target = list
    }

    public constructor(target: Any?, kind: Int) : super() {
        this.kind = kind
        this.target = target
    }

    public override fun invoke(listener: Any) {
        when (this.kind) {
            // Kind 1 passes o of a b0_2 target to p0; any kind other than 1 or 2 passes a.i of a
            // W.c_2 target to z.
            1 -> (listener as K0.G_2.c_2).p0(((target as b0_2)).o)
            2 -> listener as U0.b_2
            else -> (listener as K0.G_2.c_2).z(((target as W.c_2)).a.i)
        }
    }

    // True when the view is an instance of any of the classes held in target.
    override fun a(view: View): Boolean {
        // A linear scan that returns true at the first matching class, and false for an empty
        // array.
        var i: Int = 0
        while (true) {
            val classes = target as Array<Class<*>>
            if (i >= classes.size) return false
            if (classes[i].isInstance(view)) return true
            i++
        }
    }

    public override fun onRemoteConfigUpdateFinished(sdk: AFf1lSDK) {
        AFb1vSDK.e(target as AFb1vSDK, sdk)
    }

    public override fun onSuccess(result: Any?) {
        when (kind) {
            // target must be a one-argument function whatever kind holds, because both branches
            // call it with the result.
            4 -> return (target as (Any?) -> Unit).invoke(result)
            else -> return (target as (Any?) -> Unit).invoke(result)
        }
    }

    public override fun then(task: Task<Any?>): Any? {
        val success: Boolean
        if (task.isSuccessful()) {
            // The successful result is cast to s6.E_2; c() is only logged, while b() gives the
            // report file to remove.
            val result: s6.E_2 = task.getResult() as s6.E_2
            val logger: p6.g_2 = p6.g_2.a
            logger.b("Crashlytics report successfully enqueued to DataTransport: " + result.c())
            val reportFile: File = result.b()
            // A failed delete is only logged, and the method still reports success.
            if (reportFile.delete()) {
                logger.b("Deleted report file: " + reportFile.getPath())
            } else {
                logger.d("Crashlytics could not delete report file: " + reportFile.getPath(), null)
            }
            success = true
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException())
            success = false
        }

        // true means the report was enqueued, whether or not its file was deleted; false follows a
        // warning that carries the task's exception.
        return success
    }
}
