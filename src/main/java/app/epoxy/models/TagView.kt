/*
 * Holds the label TextView plus the text and click listener that TagViewModel's bind stores and
 * its post-bind step then applies.
 */
package app.epoxy.models

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

class TagView(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int,
): LinearLayout(context, attrs, defStyleAttr){

  lateinit var textView: TextView
  lateinit var text1: CharSequence
  var onClick: View.OnClickListener? = null

}
