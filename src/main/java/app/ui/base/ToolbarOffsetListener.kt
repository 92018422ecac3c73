/*
 * Watches the app bar's vertical offset, which is 0 when fully expanded and grows more negative as
 * it collapses. The threshold is the negated standard_128 dimension in pixels. The fragment's
 * toolbarExpanded flag ensures each style is applied only on the scroll that crosses the
 * threshold. The collapsed style comes from the fragment's applyCollapsedStyle. The expanded style
 * is set here, with white or black icons chosen by the fragment's isLightStatusBar value.
 */
package app.ui.base

import com.google.android.material.appbar.AppBarLayout

import app.util.getColor
import app.util.getColorStateList
import app.util.getDimensionPixelSize

import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.radio.RadioFragment

/**
 * Switches the toolbar between its collapsed and expanded styles when the app bar
 * scrolls past the collapse threshold.
 */
class ToolbarOffsetListener(
    private val f: BaseToolbarFragment<*, *>
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // If the dimension were 300 px, an offset of -301 collapses the bar; later offsets of -350
        // do nothing because toolbarExpanded is already false.
        if (verticalOffset < -R.dimen.standard_128.getDimensionPixelSize() && f.toolbarExpanded) {
            f.toolbarExpanded = false
            f.applyCollapsedStyle()
        }

        // Scrolling back to -300 or above restores the expanded style once; the flag is set first
        // so further offsets skip this block.
        if (verticalOffset >= -R.dimen.standard_128.getDimensionPixelSize() && !f.toolbarExpanded) {
            f.toolbarExpanded = true
            // A null value also takes the else branch.
            // A dark image takes white icons and a light one black icons, as in updateToolbarColors.
            if (f.isLightStatusBar.value == false) {
                // RadioFragment's header icon is left with its own colour.
                if (f !is RadioFragment) f.icon?.setColorFilter(R.color.white_text.getColor())
                f.toolbar?.menu?.getItem(BaseToolbarFragment.MENU_INDEX_MAIN)?.icon?.setTint(R.color.white_text.getColor())
                if (f.viewModel?.userState?.value == null) f.toolbar?.menu?.getItem(1)?.setIcon(R.drawable.ic_profile_white_inactive) else f.toolbar?.menu?.getItem(
                    1
                )?.setIcon(R.drawable.ic_profile_white_active)
                f.toolbar?.setNavigationIconTint(R.color.white_text.getColor())
                f.actionButton?.setTextColor(R.color.white_text.getColor())
            } else {
                // Only the light branch changes the status bar; the dark branch leaves it as it
                // is.
                f.setStatusBarLight(true)
                if (f !is RadioFragment) f.icon?.setColorFilter(R.color.black_text.getColor())
                f.toolbar?.menu?.getItem(BaseToolbarFragment.MENU_INDEX_MAIN)?.icon?.setTint(R.color.black_text.getColor())
                if (f.viewModel?.userState?.value == null) f.toolbar?.menu?.getItem(1)?.setIcon(R.drawable.ic_profile_inactive) else f.toolbar?.menu?.getItem(1)?.setIcon(R.drawable.ic_profile_active)
                f.toolbar?.setNavigationIconTint(R.color.black_text.getColor())
                f.actionButton?.setTextColor(R.color.black_text.getColor())
            }
            // Both branches end with the purple icon tint and outline on the action button,
            // replacing the black set by applyCollapsedStyle.
            f.actionButton?.iconTint = R.color.purple.getColorStateList()
            f.actionButton?.strokeColor = R.color.purple.getColorStateList()
        }
    }
}
