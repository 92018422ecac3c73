/*
 * A FrameLayout that holds a title TextView, its title text and an optional click listener. The
 * lateinit fields must be assigned before they are read.
 */
package app.epoxy.models

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

class TitleClickView @kotlin.jvm.JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attributeSet, defStyle) {
   lateinit var  titleView : TextView

    lateinit var title: CharSequence

    var onClick: View.OnClickListener? = null
}
