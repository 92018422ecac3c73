/*
 * Holds a tag's text view, icon view, text and two click listeners for a model to fill. It can
 * also strip every compound drawable from the text view while resetting its drawable padding.
 */
package app.epoxy.models

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.util.getDimensionPixelSize
import it.garsatix.radiodeejay.R

class TagWithIconView(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int,
): LinearLayout(context, attrs, defStyleAttr){

  lateinit var textView: TextView
  lateinit var iconView: AppCompatImageView
  lateinit var text1: CharSequence
  var onClick: View.OnClickListener? = null
  var onClickIcon: View.OnClickListener? = null

  fun resetIconPadding(){
    textView.apply {
      setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
      // Drawable padding is set to the value getDimensionPixelSize gives for R.dimen._2sdp, so a
      // drawable added later sits that far from the text.
      compoundDrawablePadding = R.dimen._2sdp.getDimensionPixelSize()
    }
  }
}
