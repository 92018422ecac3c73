/*
 * A FrameLayout that forwards setText to titleView, which must be assigned before the first call
 * or Kotlin throws UninitializedPropertyAccessException.
 */
package app.di2

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

class TitleTextView(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {
    lateinit var titleView: TextView

    fun setText(title: String) {
        titleView.setText(title)
    }
}
