/*
 * Holds a podcast row's child widgets and the values to show in them. A binding model first fills
 * the value fields and then copies them into the widgets, so every lateinit widget field must be
 * assigned before the first bind.
 */
package app.epoxy.models

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar

class PodcastListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    lateinit var image: AppCompatImageView
    lateinit var dateView: TextView

    lateinit var titleView: TextView
    lateinit var subtitleView: TextView

    lateinit var sliderContainer: LinearLayout

    lateinit var seekBar: AppCompatSeekBar

    lateinit var progressText: TextView

    lateinit var date: CharSequence
    lateinit var title: CharSequence
    lateinit var subtitle: CharSequence
    lateinit var imageUrl: CharSequence
    /**
     * Percentage shown beside the seek bar, so 55 shows as "55%". It is used only while showSlider
     * is true.
     */
    var progress: Int = 0
    var showSlider: Boolean = false
    var maxLines: Int? = null
    var onClick: View.OnClickListener? = null
}
