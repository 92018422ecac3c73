/*
 * One class implements several callback interfaces at once and keeps a single untyped target,
 * which each callback casts to the type it needs. A target of the wrong type for the callback
 * being called throws ClassCastException at call time. The Play services callbacks report a
 * sign-in failure through a HiddenActivity target, hand a success result to a
 * TopicSubscribedListener, or build a further task from a completed result and a string target.
 */
package app.listeners

import androidx.credentials.playservices.HiddenActivity
import app.messaging.TopicSubscribedListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.I_2
import com.google.firebase.messaging.L_2
import K0.G_2
import V1.D0_2
import V1.N0_2
import V1.W1_2
import V1.Z0_2
import V1.a2_2
import V1.m2_2
import app.constants.IdConstants

// kind selects the listener call made by invoke
class DispatchingCallback(val target: Any, val kind: Int) :
    a7.a_2.a_3, N0.q_2.a_2, Z0_2.g_2, W1_2.e_2, OnSuccessListener<Any?>, SuccessContinuation<Any?, Void>,
    OnFailureListener {

    override fun a(transaction: N0_2, stats: D0_2.e_2, ignored: Int): Any? {
        // The body runs only when l() returns false; either way the same fixed value is returned.
        if (!transaction.l()) {
            (target as W1_2.b_2).b(transaction.s, stats)
            W1_2.L1(stats, ignored, m2_2(0))
        }
        return Y5.m_2.b
    }

    override fun c(changes: D0_2.e_2) {
        (target as Z0_2).g.s?.let {
            if (it.p(1)) it.v0()
        }

    }

    override fun d(result: a7.b_2) {
        val lastLocation = target as C6.e_2
        lastLocation.b.set(result.get() as j6.a_2)
    }


    override fun invoke(p1: Any?) {
        val books = p1 as G_2.c_2
        // Only kind 3 treats target as a List. Every other kind expects an a2_2 and passes its g.
        when (kind) {
            3 -> books.W(target as List<*>)
            else -> books.p0((target as a2_2).g)
        }
    }

    override fun onFailure(exception: Exception) {
        "During begin sign in, failure response from one tap: ${exception.message}".let { message ->
            val resultReceiver = (target as HiddenActivity).a
            // The code is GET_INTERRUPTED only for a b_2 exception whose status code is in
            // IdConstants.DEFAULT_IDS; any other exception gives GET_NO_CREDENTIALS.
            val errorCode = if (exception is com.google.android.gms.common.api.b_2 && exception.statusCode in IdConstants.DEFAULT_IDS) {
                "GET_INTERRUPTED"
            } else {
                "GET_NO_CREDENTIALS"
            }

            val mActivity = target as HiddenActivity
            mActivity.a(resultReceiver!!, errorCode, message)
        }
    }

    override fun onSuccess(p1: Any?) {
        (target as TopicSubscribedListener).invoke(p1)
    }

    @Throws(Exception::class)
    override fun then(result: Any?): Task<Void> {
        val mMessagingRpc = result as L_2

        val topic = target as String
        // The task is created before f() is called on the same object, and this earlier task is
        // the one returned.
        val task = mMessagingRpc.d(I_2("S", topic))
        mMessagingRpc.f()
        return task
    }
}
