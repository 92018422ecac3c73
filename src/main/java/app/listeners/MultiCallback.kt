package app.listeners

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.util.getDimensionPixelSize
import app.messaging.SubscribeTopicLog
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import it.garsatix.radiodeejay.presentation.ui.game.GameFragment
import java.io.IOException

class MultiCallback(val delegate: Any) : com.google.firebase.inject.Deferred.DeferredHandler<Any?>, OnSuccessListener<Any?>, Continuation<Any?, Any?>, androidx.core.view.OnApplyWindowInsetsListener, com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource {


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

    override fun handle(result: com.google.firebase.inject.Provider<Any?>) {
        val trendingItemClicked = delegate as com.google.firebase.database.android.AndroidAuthTokenProvider
        trendingItemClicked.b.set(result.get() as com.google.firebase.auth.internal.InternalAuthProvider)
    }


    override fun registerBreadcrumbHandler(result: com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler) {
        val source = delegate as com.google.firebase.crashlytics.AnalyticsDeferredProxy
        // Adding to c and forwarding to b share one lock, so concurrent results stay in the same
        // order in both.
        synchronized(source) {
            if (source.breadcrumbSource is com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource) {
                source.breadcrumbHandlerList.add(result)
            }
            source.breadcrumbSource.registerBreadcrumbHandler(result)
        }
    }

    override fun onSuccess(p1: Any?) {
        (delegate as SubscribeTopicLog).invoke(p1)
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val toolbarBinding = (delegate as GameFragment).binding
        val view = toolbarBinding.toolbar
        val layoutParamsFrame = view.layoutParams as? FrameLayout.LayoutParams

        // Height is the base dimension plus the top inset, e.g. 150 px plus 63 px gives 213 px.
        insets.getInsets(7).apply {
            layoutParamsFrame?.height = getDimensionPixelSize(2131166092).plus(top)
        }
        toolbarBinding.toolbar.layoutParams = layoutParamsFrame
        toolbarBinding.toolbar.setPadding(0, insets.getInsets(7).top, 0, 0)


        (toolbarBinding.image.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = insets.getInsets(7).top
            toolbarBinding.image.layoutParams = it
        }


        // Top is returned as 0 because the toolbar padding and image margin already take it; the
        // other three sides pass through.
        return insets.replaceSystemWindowInsets(insets.getInsets(7).left, 0, insets.getInsets(7).right, insets.getInsets(7).bottom)
    }

}
