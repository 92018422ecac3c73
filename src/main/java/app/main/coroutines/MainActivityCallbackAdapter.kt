package app.main.coroutines

import K0.G_2
import K0.w_2
import N0.q_2
import V1.a2_2
import V1.c0_2
import V1.d0_2
import V1.m0_2
import Y5.p_2
import Y5.t_2
import android.content.Context
import android.graphics.Bitmap
import android.view.MenuItem
import app.screens.findScreen
import app.tracking2.NavigationParams
import app.tracking2.NavigationTab
import com.google.android.gms.tasks.OnSuccessListener
import it.garsatix.radiodeejay.presentation.ui.MainActivity

/**
 * Implements several callbacks at once; each method casts targetInstance to its own expected type,
 * so only the callback matching the target may be invoked.
 */
class MainActivityCallbackAdapter(private val targetInstance: Any) :
    w5.g_2.b_2, p2.c_2.c_3, q_2.a_2<G_2.c_2>, Y5.e_2<Any?, Any?>, OnSuccessListener<Any?>, R0.h_2.a_2 {
    override fun a(item: MenuItem): Boolean {
        val activity = targetInstance as MainActivity
        val label = activity.navController.f()?.d.toString()
        // Bottom navigation tabs
        when (item.itemId) {
            2131362454 -> activity.trackNavigation(NavigationParams(findScreen(label)?.name, NavigationTab.TAB_RADIO))
            2131362434 -> activity.trackNavigation(NavigationParams(findScreen(label)?.name, NavigationTab.TAB_PODCAST))
            2131362613 -> activity.trackNavigation(NavigationParams(findScreen(label)?.name, NavigationTab.TAB_TALK))
            2131362459 -> activity.trackNavigation(NavigationParams(findScreen(label)?.name, NavigationTab.TAB_RELOAD))
        }
        // Navigation runs for every item, tracked or not; returning true marks the selection as
        // handled.
        b2.c_2.b(item, activity.navController)
        return true
    }

    override fun apply(input: Any?): p_2<Any?> {
        val result = input as V1.p_2<*>
        val session = targetInstance as m0_2
        N0.a_2.f(result, "LibraryResult must not be null")
        val future = t_2<Any?>()
        // Only result code 0 with a non-null value yields an item; every other case completes the
        // future with null.
        if (result.a == 0) {
            val value = result.c
            if (value != null) {
                val mediaItem = value as w_2
                val artworkData = mediaItem.d.k
                // With no artwork data there is nothing to load, so the item completes at once
                // without a bitmap.
                if (artworkData == null) {
                    future.m(V1.o_2.a(mediaItem, null))
                    return future
                }
                val bitmapFuture: p_2<Bitmap> = session.H.m.b(artworkData)
                val executor = Y5.f_2.INSTANCE
                // Both futures get listeners on the same executor; the returned future is not
                // completed on this path.
                future.d(c0_2(0, future, bitmapFuture), executor)
                bitmapFuture.d(d0_2(bitmapFuture, future, mediaItem), executor)
                return future
            }
        }
        future.m(null)
        return future
    }

    override fun b(contentLength: Long, bytesDownloaded: Long, newBytes: Long) {
        val listener = (targetInstance as d1.o_2).e ?: return
        // A percentage is sent only for a known, non-zero length; otherwise -1. Example: 512 of
        // 2048 bytes gives 25.0.
        listener.b(
            contentLength,
            bytesDownloaded,
            if (contentLength != -1L && contentLength != 0L) bytesDownloaded * 100.0f / contentLength else -1.0f
        )
    }

    override fun c(configuration: p2.c_2.b_2): p2.c_2 {
        val context = targetInstance as Context
        val callback = configuration.c
        // A callback and a non-empty name are both required; either missing throws before anything
        // is built.
        if (callback == null) {
            throw IllegalArgumentException("Must set a callback to create the configuration.")
        }
        val name = configuration.b
        if (name == null || name.isEmpty()) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        p2.c_2.b_2(context, name, callback, true, true)
        return q2.c_2(context, name, callback, true, true)
    }

    override fun invoke(listener: G_2.c_2) {
        listener.D((targetInstance as a2_2).q)
    }

    /**
     * The target must be a one-argument function, or the cast throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        (targetInstance as (Any?) -> Unit).invoke(result)
    }
}
