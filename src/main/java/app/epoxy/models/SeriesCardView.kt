/*
 * Holds a series card's title, description and image widgets with the title, description and image
 * URL to show in them, plus a click listener. Every lateinit field must be assigned before it is
 * read.
 */
package app.epoxy.models

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView

class SeriesCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    lateinit var titleView: TextView
    lateinit var descView: TextView

    lateinit var imageView: AppCompatImageView

    lateinit var title: CharSequence

    lateinit var desc: CharSequence

    lateinit var imageUrl: CharSequence

    var onCLick: View.OnClickListener? = null
}
