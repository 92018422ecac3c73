/*
 * Song row view holding its image, title and artist views, plus the pending title, artist and
 * image URL that the model's post-bind step copies into them. All are lateinit and must be set
 * before they are read.
 */
package app.epoxy.models

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView

class SongListItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    lateinit var imageView: AppCompatImageView
    lateinit var titleView: TextView
    lateinit var artistView: TextView
    lateinit var title: CharSequence
    lateinit var artist: CharSequence
    lateinit var imageUrl: CharSequence
}
