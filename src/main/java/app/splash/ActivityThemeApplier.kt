/*
 * Resolves attributes of the activity's current theme, reusing one TypedValue for each lookup. If
 * the theme-switching attribute resolves to a non-zero resource, the activity is switched to that
 * theme with setTheme. applyTheme is open, so subclasses can replace the lookups and still reuse
 * applyThemeAttribute.
 */
package app.splash

import android.content.res.Resources
import android.util.TypedValue
import it.garsatix.radiodeejay.presentation.ui.first.FirstActivity

open class ActivityThemeApplier(
    val activity: FirstActivity,
) {
    open fun applyTheme() {
        val outValue = TypedValue()
        val theme = activity.theme
        theme.resolveAttribute(2130970046, outValue, true)
        if (theme.resolveAttribute(2130970044, outValue, true)) {
            theme.getDrawable(outValue.resourceId)
        }
        theme.resolveAttribute(2130969751, outValue, true)
        applyThemeAttribute(theme, outValue)
    }

    // Switches the activity to the theme referenced by the attribute, if one is set
    fun applyThemeAttribute(
        currentTheme: Resources.Theme,
        typedValue: TypedValue,
    ) {
        if (currentTheme.resolveAttribute(2130969593, typedValue, true)) {
            // A resource id of 0 means no resource, so setTheme is skipped in that case.
            if (typedValue.resourceId != 0) activity.setTheme(typedValue.resourceId)
        }
    }
}
