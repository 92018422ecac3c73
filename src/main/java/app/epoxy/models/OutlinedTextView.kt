/*
 * Row that holds the text written by OutlinedTextModel.bind and the TextView found by buildView;
 * handlePostBind copies the text into the TextView.
 */
package app.epoxy.models

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

class OutlinedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    lateinit var text1: CharSequence

    lateinit var textView: TextView
}
