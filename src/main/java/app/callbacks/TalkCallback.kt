/*
 * Routes many callback interfaces through one object that holds one untyped target and a kind
 * code. Each method casts target to the type its own interface needs, so calling a method meant
 * for another role throws ClassCastException. The session constructor stores the session with kind
 * 5, which invoke handles in its else branch. The roles range from forwarding results and saving
 * state to logging a failed topic unsubscription and placing the talk screen under the system
 * bars.
 */
package app.callbacks

import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import c0.d0_2
import com.google.android.gms.tasks.OnFailureListener
import databinding.FragmentTalkBinding
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.talk.TalkFragment
import app.util.ResourceUtils
import J1.b_2
import J1.c_2
import J1.m_2
import K0.G_2
import K0.J_2
import K0.w_2
import V1.D0_2
import V1.N0_2
import V1.W
import V1.W1_2
import V1.Z0_2
import V1.a2_2
import V1.e2_2
import V1.m2_2

class TalkCallback(val target: Any?, val kind: Int) :
    N0.i_2<c_2>,
    N0.q_2.a_2<G_2.c_2>,
    N0_2.f_2,
    Z0_2.g_2,
    W1_2.e_2,
    W1_2.b_2,
    OnFailureListener,
    q6.a_2,
    c0.s_2 {

    /**
     * The player is not kept; only the session and kind 5 are stored.
     */
    constructor(session: Z0_2, player: J_2) : this(session, 5)

    override fun a(session: N0_2, controller: D0_2.e_2, index: Int): Any? =
        session.n(controller, U5.A_2.u(target as w_2))

    /**
     * Stores the cues and passes them on unless they start before the current limit.
     */
    override fun accept(t: c_2) {
        val resolver = target as m_2
        val entry = m_2.a_2(t.b, b_2.a(t.a, t.c))
        // The entry is added before the limit check, so skipped cues stay stored in resolver.c.
        resolver.c.add(entry)
        val j = resolver.j
        // With j at 5000 and t.b at 4000 the entry is stored but not forwarded; when j equals the
        // sentinel, no limit applies and every entry is forwarded.
        if (j != -9223372036854775807L && t.b < j) {
            return
        }
        resolver.b(entry)
    }

    @Suppress("UNCHECKED_CAST")
    override fun b(result: e2_2, controller: D0_2.e_2) {
        (target as N0.i_2<e2_2>).accept(result)
    }

    override fun c(controller: D0_2.e_2) {
        val impl = (target as Z0_2).g
        // Nothing happens when e0() is null; otherwise w(controller) runs before m2_2(-6) is
        // handed to Y5.k_2.X.
        if (impl.s.e0() == null) {
            return
        }
        impl.w(controller)
        Y5.k_2.X(m2_2(-6))
    }

    override fun d(outState: Bundle) {
        (target as o6.a_2).a.d(outState)
    }

    /**
     * The annotation makes Java callers handle a RemoteException thrown by callback.h.
     */
    @Throws(RemoteException::class)
    override fun e(callback: D0_2.d_2, index: Int) {
        callback.h(index, target as G_2.a_2)
    }

    override fun onFailure(e: Exception) {
        // Target must be the topic string; j is called with the same tag before each of the two a
        // calls.
        val forest = gi.a_2.a
        forest.j("FirebaseMessagingManager")
        forest.a("Unsubscription from topic: " + (target as String) + " FAILED")
        forest.j("FirebaseMessagingManager")
        forest.a(e.toString())
    }

    override fun invoke(t2: G_2.c_2) {
        // Kind 1 reads e_2.L and kind 2 reads a2_2.n; any other kind, including 5, reads W.m.a.z.
        when (kind) {
            1 -> t2.T((target as androidx.media3.exoplayer.e_2).L)
            2 -> t2.s((target as a2_2).n)
            else -> t2.j0((target as W).m.a.z)
        }
    }

    /**
     * Moves the toolbar and the image below the system bars and passes on the side and bottom insets.
     */
    override fun g(v: View, insets: d0_2): d0_2 {
        val fragment = target as TalkFragment
        val toolbarLayoutParams =
            (fragment.binding as FragmentTalkBinding).toolbar.layoutParams as? FrameLayout.LayoutParams
        val insetsImpl = insets.a
        // 7 selects the system bars
        val top = insetsImpl.f(7).b
        // The toolbar grows by the top inset and takes it back as top padding, so its content area
        // keeps the dense height: 126 + 63 = 189 px tall, with 63 px padding.
        toolbarLayoutParams?.height = ResourceUtils.dimenToPx(R.dimen.action_bar_height_dense) + top
        (fragment.binding as FragmentTalkBinding).toolbar.layoutParams = toolbarLayoutParams
        (fragment.binding as FragmentTalkBinding).toolbar.setPadding(0, top, 0, 0)

        val imageLayoutParams =
            (fragment.binding as FragmentTalkBinding).image.layoutParams as? ViewGroup.MarginLayoutParams
        // The image gets only the top inset, with no action bar height added.
        imageLayoutParams?.topMargin = top
        if (imageLayoutParams != null) {
            (fragment.binding as FragmentTalkBinding).image.layoutParams = imageLayoutParams
        }

        // The second slot is 0 because the toolbar padding and the image margin already use that
        // value.
        return insets.f(
            insetsImpl.f(7).a,
            0,
            insetsImpl.f(7).c,
            insetsImpl.f(7).d
        )
    }
}
