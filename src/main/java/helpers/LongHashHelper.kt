package helpers

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Insets listener of MainActivity's root, which draws behind the system bars. The root takes the
 * bottom and side insets as padding, so the bottom navigation stays above the navigation bar; the
 * top inset is passed on to the screens, whose own listeners pad their toolbars.
 */
class LongHashHelper(private val kind: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // 7 selects the system bars, as in the other inset listeners
        val bars = insets.getInsets(7)
        view.setPadding(bars.left, 0, bars.right, bars.bottom)
        @Suppress("DEPRECATION")
        return insets.replaceSystemWindowInsets(0, bars.top, 0, 0)
    }
}
