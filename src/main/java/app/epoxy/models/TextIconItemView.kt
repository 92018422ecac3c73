/*
 * LinearLayout that holds the children and pending values for TextIconItemViewModel. The model
 * fills textView, iconView, text1 and the two listeners, and its handlePostBind copies them onto
 * the children.
 */
package app.epoxy.models

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import app.util.getDimensionPixelSize
import app.util.getDrawable

/** View that renders inside [TextIconItemViewModel]. */
class TextIconItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    var onClickIcon: View.OnClickListener? = null
    var onClick: View.OnClickListener? = null
    lateinit var textView: TextView

    /**
     * A null id removes the text's left compound drawable; the drawable padding is set either way.
     */
    fun setIconResource(@DrawableRes id: Int?) {
        val drawable = id?.let { getDrawable(it) }
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        textView.compoundDrawablePadding = getDimensionPixelSize(2131166175)
    }
    /** View that displays the [TextIconItemViewModel.iconDrawable]. */
    lateinit var iconView: AppCompatImageView
    /**
     * Reading it before a bind assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var text1: CharSequence
}
