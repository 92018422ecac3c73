/*
 * Header view holding its title TextView and the pending text1. text1 is lateinit, so it must be
 * bound before it is read.
 */
package app.epoxy.models

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

class SingleTextHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    lateinit var textView: TextView
    lateinit var text1: CharSequence
}
