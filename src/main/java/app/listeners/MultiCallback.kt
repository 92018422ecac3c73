/*
 * Fits the GameFragment toolbar to window insets by adding the top inset to its height and top
 * padding and moving its image down by the same amount. It then passes on the insets with the top
 * cleared and the left, right and bottom kept.
 */
package app.listeners

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.util.getDimensionPixelSize
import androidx.core.view.WindowInsetsCompat
import it.garsatix.radiodeejay.presentation.ui.game.GameFragment

class MultiCallback(val delegate: Any) : androidx.core.view.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val toolbarBinding = (delegate as GameFragment).binding
        val view = toolbarBinding.toolbar
        // The height changes only when the toolbar's params are FrameLayout params, because as?
        // yields null for any other kind.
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


        // Top is zeroed because the toolbar has already taken it up, so later listeners do not
        // apply it again.
        return insets.replaceSystemWindowInsets(insets.getInsets(7).left, 0, insets.getInsets(7).right, insets.getInsets(7).bottom)
    }

}
