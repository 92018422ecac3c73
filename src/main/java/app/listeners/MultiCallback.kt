package app.listeners

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.util.ResourceUtils
import app.messaging.SubscribeTopicLog
import c0.d0_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import it.garsatix.radiodeejay.presentation.ui.game.GameFragment
import java.io.IOException

class MultiCallback(val delegate: Any) : a7.a_2.a_3, OnSuccessListener<Any?>, Continuation<Any?, Any?>, c0.s_2, r6.b_2 {


    @Throws(Exception::class)
    override fun then(task: Task<Any?>): Any? {
        // A null bundle is treated as the service being unavailable.
        val bundle = task.getResult(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        // Keys are checked in order: registration_id, then unregistered, then error; the first
        // present one wins.
        bundle.getString("registration_id")?.let { return it }
        bundle.getString("unregistered")?.let { return it }
        val error = bundle.getString("error")
        when {
            "RST" == error -> throw IOException("INSTANCE_ID_RESET")
            error != null -> throw IOException(error)
        }
        // A bundle with none of the three keys is logged with a stack trace and reported as
        // unavailable.
        Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
        throw IOException("SERVICE_NOT_AVAILABLE")
    }

    override fun d(result: a7.b_2) {
        val trendingItemClicked = delegate as C6.l_2
        trendingItemClicked.b.set(result.get() as l6.b_2)
    }


    override fun a(result: r6.a_2) {
        val source = delegate as o6.a_2
        // Adding to c and forwarding to b share one lock, so concurrent results stay in the same
        // order in both.
        synchronized(source) {
            if (source.b is r6.c_2) {
                source.c.add(result)
            }
            source.b.a(result)
        }
    }

    override fun onSuccess(p1: Any?) {
        (delegate as SubscribeTopicLog).invoke(p1)
    }

    override fun g(v: View, insets: d0_2): d0_2 {
        val toolbarBinding = (delegate as GameFragment).binding
        val view = toolbarBinding.toolbar
        val layoutParamsFrame = view.layoutParams as? FrameLayout.LayoutParams

        // Height is the base dimension plus the top inset b, e.g. 150 px plus 63 px gives 213 px.
        insets.a.f(7).apply {
            layoutParamsFrame?.height = ResourceUtils.getDimensionPixelSize(2131166092).plus(b)
        }
        toolbarBinding.toolbar.layoutParams = layoutParamsFrame
        toolbarBinding.toolbar.setPadding(0, insets.a.f(7).b, 0, 0)


        (toolbarBinding.image.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = insets.a.f(7).b
            toolbarBinding.image.layoutParams = it
        }


        // Top is returned as 0 because the toolbar padding and image margin already take it; the
        // other three sides pass through.
        return insets.f(insets.a.f(7).a, 0, insets.a.f(7).c, insets.a.f(7).d)
    }

}
