/*
 * Overrides the parent's applyTheme with a shorter path. It applies only the theme-switching
 * attribute, then registers its SplashHierarchyListener on the decor view so that an added splash
 * view is detected.
 */
package app.splash

import android.content.res.Resources
import android.util.TypedValue
import android.view.ViewGroup
import it.garsatix.radiodeejay.presentation.ui.first.FirstActivity

class ThemedSplashController(
    activity: FirstActivity,
) : ActivityThemeApplier(activity) {
    val listener = SplashHierarchyListener(this, activity)


    override fun applyTheme() {
        val theme: Resources.Theme = activity.theme
        val outValue = TypedValue()
        applyThemeAttribute(theme, outValue)
        (activity.window.decorView as ViewGroup).setOnHierarchyChangeListener(listener)
    }
}
