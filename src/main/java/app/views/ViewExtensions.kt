/*
 * Adds view helpers: one sums top and bottom margins, counting zero when the layout params carry
 * no margins; the other inflates a layout with this LinearLayout as parent but not attached.
 */
package app.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes

fun View.getVerticalMargins(): Int {
    val marginLayoutParams = layoutParams as? ViewGroup.MarginLayoutParams
    return (marginLayoutParams?.topMargin ?: 0) + (marginLayoutParams?.bottomMargin ?: 0)
}

fun LinearLayout.inflate(@LayoutRes id: Int): View {
    val inflater = LayoutInflater.from(context)
    return inflater.inflate(id, this, false)
}
