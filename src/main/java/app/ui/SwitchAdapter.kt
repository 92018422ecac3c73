/*
 * Only accept and apply branch on kind; c, e and i act the same for every kind, each forwarding
 * its arguments to one call. The companion bundles static helpers. createService walks a service
 * interface and all of its super-interfaces breadth-first, then wraps the interface in a
 * java.lang.reflect.Proxy. The remaining helpers concatenate strings or hand a wrapped fragment to
 * an owner.
 */
package app.ui

import K0.P_2
import K0.r_2

import N0.i_2
import N0.q_2

import V1.D0_2
import V1.N0_2
import V1.e2_2

import android.os.RemoteException

import J1.c_2 as J1_c_2

import U0.b_2 as U0_b_2

import com.google.firebase.sessions.FirebaseSessionsRegistrar

import di.D_2
import di.`D$a`

import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.Collections

import kotlin.jvm.internal.Intrinsics

import m1.G_2

import m6.t_2

import u2.j_2

// One class serving several callback interfaces; kind selects the behaviour.
class SwitchAdapter(val kind: Int) : q_2.a_2<Any?>, N0_2.f_2, i_2<Any?>, T5.e_2<Any?, Any?>, m6.d_2<Any?>, j_2.g_2 {

    constructor(eventTime: U0_b_2.a_2, extra: Any?, kind: Int) : this(kind)

    override fun accept(o: Any?) {
        val session = o as e2_2
        // Kind 5 calls v0 on the session and every other kind calls A; an argument that is not an
        // e2_2 makes the cast throw before either call.
        when (kind) {
            5 -> session.v0()
            else -> session.A()
        }
    }

    override fun apply(o: Any?): Any? {
        // Kind 8 expects a P_2 and any other kind a J1_c_2; either way the result is that object's
        // c field, and an argument of the wrong type throws at the cast.
        return when (kind) {
            8 -> (o as P_2).c
            else -> (o as J1_c_2).c
        }
    }

    override fun c(callback: j_2.f_2, source: j_2, flag: Boolean) {
        callback.k(source)
    }

    @Throws(RemoteException::class)
    override fun e(task: D0_2.d_2, value: Int) {
        task.g(value)
    }

    override fun i(container: t_2): Any? {
        // Delegates straight to FirebaseSessionsRegistrar.c, whereas ViewInsetsHandler.i calls b.
        return FirebaseSessionsRegistrar.c(container)
    }

    override fun invoke(o: Any?) {
        o as U0_b_2
    }

    companion object {
        // Builds a proxy for a service interface; generic interfaces (or generic super-interfaces) are rejected.
        @JvmStatic
        fun createService(retrofit: D_2?, paramName: String, service: Class<*>, resultName: String): Any {
            // Throws with paramName as the reported name when retrofit is null, so the later
            // retrofit!! cannot fail.
            Intrinsics.checkNotNullParameter(retrofit, paramName)
            if (!service.isInterface) {
                throw IllegalArgumentException("API declarations must be interfaces.")
            }
            // Breadth-first queue seeded with service itself; an interface reachable along two
            // paths is checked twice, which only repeats the same test.
            val deque = ArrayDeque<Class<*>>(1)
            deque.add(service)
            while (!deque.isEmpty()) {
                val candidate = deque.removeFirst()
                // Example: for interface Api : Base<String> with Base declared as Base<T>, Api
                // passes, Base is dequeued next, and the message reads "Type parameters are
                // unsupported on Base which is an interface of Api", using fully qualified names.
                if (candidate.typeParameters.size != 0) {
                    val builder = StringBuilder("Type parameters are unsupported on ")
                    builder.append(candidate.name)
                    if (candidate != service) {
                        builder.append(" which is an interface of ")
                        builder.append(service.name)
                    }
                    throw IllegalArgumentException(builder.toString())
                }
                Collections.addAll(deque, *candidate.interfaces)
            }
            // Every method call on the returned proxy is routed to the `D$a` invocation handler
            // built from retrofit and service; the proxy class is defined in the service's class
            // loader.
            val proxy = Proxy.newProxyInstance(service.classLoader, arrayOf(service), `D$a`(retrofit!!, service))
            Intrinsics.checkNotNullExpressionValue(proxy, resultName)
            return proxy
        }

        @JvmStatic
        fun concat3(first: String, second: String, third: String): String {
            return first + second + third
        }

        @JvmStatic
        fun concat4(
            first: String,
            second: String,
            third: String,
            fourth: String
        ): String {
            return first + second + third + fourth
        }

        @JvmStatic
        fun attachListener(fragment: r_2.a_2, owner: G_2) {
            owner.c(r_2(fragment))
        }
    }

}
