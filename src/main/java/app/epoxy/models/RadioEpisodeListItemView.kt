/*
 * Row view for an episode. buildView assigns the child references, the model's bind stages the
 * date, title, progress, playing state and listeners in the plain fields, and handlePostBind
 * copies those into the children. So the lateinit child fields must be assigned before any bind
 * touches them.
 */
package app.epoxy.models

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import it.garsatix.radiodeejay.presentation.ui.common.widget.DownloadWidget

class RadioEpisodeListItemView constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defAttr: Int
) : LinearLayout(context, attributeSet, defAttr) {

    lateinit var dateView: TextView

    lateinit var titleView: TextView

    var onClick: View.OnClickListener? = null

    lateinit var progressBar: AppCompatSeekBar

    lateinit var progressText: TextView

    lateinit var playingIndicator: TextView

    lateinit var iconView: AppCompatImageView

    lateinit var downloadWidget: DownloadWidget

    var progress = 0

    var playing = false

    var onClickIcon: View.OnClickListener? = null

    var onCLickDownload: View.OnClickListener? = null

    lateinit var date: CharSequence

    lateinit var title: CharSequence

    /**
     * A null resource hides the icon outright; any other id makes it visible and loads that
     * drawable.
     */
    fun setIconResource(@DrawableRes resId: Int?) {
        if (resId == null) {
            iconView.visibility = View.GONE
        } else {
            iconView.visibility = VISIBLE
            iconView.setImageResource(resId)
        }
    }

    fun setDownloadVisible(visible: Boolean) {
        downloadWidget.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
