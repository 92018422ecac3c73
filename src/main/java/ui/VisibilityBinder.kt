package ui

import android.view.View

/** The bindings' visibility adapter: a hidden view gives up its space. */
object VisibilityBinder {

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
