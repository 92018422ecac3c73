/*
 * Bundles unrelated callbacks and static helpers in one class. Unlike SwitchAdapter, no method
 * here reads kind, so every instance behaves the same whichever constructor built it. The most
 * involved part is g, a window-insets listener. It sets the image's top margin to a dimension
 * resource plus the top value of f(7), and the root view's bottom margin to that inset's bottom
 * value. The companion adds a mixed integer sum, paired class registrations and a three-part
 * StringBuilder append.
 */
package app.ui

import N0.q_2

import U0.b_2 as U0_b_2

import V1.D0_2
import V1.N0_2
import V1.O_2
import V1.W1_2
import V1.Z_2
import V1.m2_2

import Y5.k_2

import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import app.util.getDimensionPixelSize2

import c0.d0_2
import c0.s_2

import com.google.firebase.sessions.FirebaseSessionsRegistrar

import m1.m_2
import m1.p_2

import m6.t_2

import s1.b_2 as S1_b_2

import T7.c_2

import u2.j_2

// One class serving several callback interfaces; kind selects the behaviour.
class ViewInsetsHandler(val kind: Int) : q_2.a_2<Any?>, Z_2.a_2, W1_2.e_2, s_2, m6.d_2<Any?>,
    p_2, j_2.g_2 {

    constructor(kind: Int, first: Any?, second: Any?) : this(kind)

    constructor(eventTime: U0_b_2.a_2) : this(2)

    constructor(eventTime: U0_b_2.a_2, flag: Boolean) : this(3)

    override fun a(session: N0_2, controller: D0_2.e_2, value: Int): Any? {
        session.w(controller)
        session.e!!
        return k_2.X(m2_2(-6))
    }

    override fun b(request: O_2) {
        val flags = K0.q_2(2)
        request.h.e(26, flags)
    }

    override fun c(callback: j_2.f_2, source: j_2, flag: Boolean) {
        callback.b()
    }

    override fun e(): Array<m_2> {
        // Builds a new one-element array on every call, so callers never share it.
        return arrayOf<m_2>(S1_b_2())
    }

    // Pushes the image below the status bar and lifts the view above the navigation bar.
    override fun g(view: View, windowInsets: d0_2): d0_2 {
        val imageView: View = view.findViewById<AppCompatImageView>(2131361951)
        val layoutParams = imageView.layoutParams
        val imageParams = layoutParams as? ConstraintLayout.LayoutParams
        val insetsImpl = windowInsets.a
        // If the image's params are not ConstraintLayout.LayoutParams the safe cast yields null
        // and the margin is left untouched; example: a 16 px dimension and a 24 px top inset give
        // topMargin 40.
        if (imageParams != null) {
            val top = insetsImpl.f(7).b
            imageParams.topMargin = getDimensionPixelSize2(2131166175) + top
        }
        if (imageParams != null) {
            // Writing the params back through the setter requests a new layout pass; changing the
            // fields alone would leave the view laid out with its old margins.
            imageView.layoutParams = imageParams
        }
        // The bottom margin is set only when the root sits in a FrameLayout, and it replaces any
        // earlier bottom margin rather than adding to it.
        val frameParams = view.layoutParams as? FrameLayout.LayoutParams
        if (frameParams != null) {
            frameParams.bottomMargin = insetsImpl.f(7).d
        }
        if (frameParams != null) {
            view.layoutParams = frameParams
        }
        return d0_2.b
    }

    override fun i(container: t_2): Any? {
        return FirebaseSessionsRegistrar.b(container)
    }

    override fun invoke(o: Any?) {
        o as U0_b_2
    }

    companion object {
        @JvmStatic
        fun sumFour(a: Int, b: Int, c: Int, d: Int): Int {
            // Only a passes through g0 before summing; b, c and d are added as they are, and Int
            // addition wraps silently on overflow.
            return androidx.datastore.preferences.protobuf.j_2.g0(a) + b + c + d
        }

        @JvmStatic
        fun bindProvides(container: c_2, from: Class<*>, to: Class<*>, `object`: Class<*>, secondTo: Class<*>) {
            container.register(from)
                .provides(to)
            container.register(`object`)
                .provides(secondTo)
        }

        @JvmStatic
        fun appendAll(
            builder: StringBuilder,
            prefix: String,
            index: String,
            status: String
        ) {
            builder.append(prefix)
            builder.append(index)
            builder.append(status)
        }
    }

}
