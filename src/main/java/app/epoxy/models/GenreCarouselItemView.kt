/*
 * A FrameLayout holding a title TextView plus the title text and click listener that the model
 * stores during bind and applies after binding.
 */
package app.epoxy.models

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

class GenreCarouselItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    lateinit var title: CharSequence

    var onClick: View.OnClickListener? = null

    lateinit var titleView: TextView
}
