package app.epoxy.models

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView

/**
 * A carousel's image card (SeriesCarouselItemModel): holds the image view and the values bound to
 * it; imageView and imageUrl throw if read before they are assigned.
 */
class ProgramImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    lateinit var imageView: AppCompatImageView

    lateinit var imageUrl: CharSequence

    var onClick: View.OnClickListener? = null
}
