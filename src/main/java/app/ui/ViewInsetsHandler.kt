package app.ui

import androidx.media3.common.util.ListenerSet

import androidx.media3.exoplayer.analytics.AnalyticsListener

import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionImpl
import androidx.media3.session.MediaControllerImplBase
import androidx.media3.session.MediaSessionStub
import androidx.media3.session.MediaControllerStub
import androidx.media3.session.SessionResult

import com.google.common.util.concurrent.Futures

import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import app.util.getDimensionPixelSize

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener

import com.google.firebase.sessions.FirebaseSessionsRegistrar

import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory

import com.google.firebase.components.ComponentContainer

import s1.b_2 as S1_b_2

import com.onesignal.common.services.ServiceBuilder

import u2.j_2

// One class serving several callback interfaces; kind selects the behaviour.
class ViewInsetsHandler(val kind: Int) : ListenerSet.Event<Any?>, MediaControllerStub.ControllerTask<MediaControllerImplBase>, MediaSessionStub.SessionTask<Any?, MediaSessionImpl>, OnApplyWindowInsetsListener, com.google.firebase.components.ComponentFactory<Any?>,
    ExtractorsFactory, j_2.g_2 {

    /**
     * Both extra arguments are discarded.
     */
    constructor(kind: Int, first: Any?, second: Any?) : this(kind)

    /**
     * eventTime is ignored, and kind is fixed at 2.
     */
    constructor(eventTime: AnalyticsListener.EventTime) : this(2)

    /**
     * eventTime and flag are ignored, and kind is fixed at 3.
     */
    constructor(eventTime: AnalyticsListener.EventTime, flag: Boolean) : this(3)

    override fun run(session: MediaSessionImpl, controller: MediaSession.ControllerInfo, value: Int): Any? {
        session.w(controller)
        // Throws if session.e is null.
        session.e!!
        return Futures.immediateFuture(SessionResult(-6))
    }

    override fun run(request: MediaControllerImplBase) {
        val flags = K0.q_2(2)
        request.h.e(26, flags)
    }

    override fun c(callback: j_2.f_2, source: j_2, flag: Boolean) {
        callback.b()
    }

    override fun createExtractors(): Array<Extractor> {
        return arrayOf<Extractor>(S1_b_2())
    }

    // Pushes the image below the status bar and lifts the view above the navigation bar.
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val imageView: View = view.findViewById<AppCompatImageView>(2131361951)
        val layoutParams = imageView.layoutParams
        val imageParams = layoutParams as? ConstraintLayout.LayoutParams
        val insetsImpl = windowInsets
        if (imageParams != null) {
            // The same inset mask, 7, is read for both the top and the bottom edge.
            val top = insetsImpl.getInsets(7).top
            // The dimension and the top inset are added. For example, 16 px plus a 24 px inset
            // gives a 40 px margin.
            imageParams.topMargin = getDimensionPixelSize(2131166175) + top
        }
        if (imageParams != null) {
            // Setting layoutParams again makes the view apply the changed margin.
            imageView.layoutParams = imageParams
        }
        val frameParams = view.layoutParams as? FrameLayout.LayoutParams
        if (frameParams != null) {
            // The bottom margin is replaced by the inset, not added to it.
            frameParams.bottomMargin = insetsImpl.getInsets(7).bottom
        }
        if (frameParams != null) {
            view.layoutParams = frameParams
        }
        return WindowInsetsCompat.CONSUMED
    }

    override fun create(container: ComponentContainer): Any? {
        return FirebaseSessionsRegistrar.b(container)
    }

    override fun invoke(o: Any?) {
        o as AnalyticsListener
    }

    companion object {
        @JvmStatic
        fun sumFour(a: Int, b: Int, c: Int, d: Int): Int {
            // Only the first argument goes through g0. The sum wraps on Int overflow.
            return androidx.datastore.preferences.protobuf.j_2.g0(a) + b + c + d
        }

        @JvmStatic
        fun bindProvides(container: ServiceBuilder, from: Class<*>, to: Class<*>, `object`: Class<*>, secondTo: Class<*>) {
            // Two separate registrations, made in order.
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
            // Appended in argument order, with no separator.
            builder.append(prefix)
            builder.append(index)
            builder.append(status)
        }
    }

}
