/*
 * Watches the activity's decor view for added children and acts only when a SplashScreenView is
 * added, by unregistering itself from the decor view. Other children and any removals are ignored
 * and leave the listener in place, so it keeps watching until a splash view appears.
 */
package app.splash

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView
import it.garsatix.radiodeejay.presentation.ui.first.FirstActivity

class SplashHierarchyListener(
    val host: ThemedSplashController,
    val activity: FirstActivity,
) : ViewGroup.OnHierarchyChangeListener {

    override fun onChildViewAdded(parent: View?, child: View?) {
        // Setting the listener to null below clears whatever listener the decor view holds, not
        // only this one.
        if (child is SplashScreenView) {
            // Checks whether the splash root view consumes the system window insets; the result is not used
            val insetsProvider = WindowInsets.Builder().build()
            val frame = Rect(
                Int.MIN_VALUE,
                Int.MIN_VALUE,
                Int.MAX_VALUE,
                Int.MAX_VALUE,
            )
            val computed = child.rootView.computeSystemWindowInsets(insetsProvider, frame)
            if (insetsProvider === computed) {
                frame.isEmpty
            }

            // Remove listener after handling
            (activity.window.decorView as ViewGroup).setOnHierarchyChangeListener(null)
        }
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {}
}
