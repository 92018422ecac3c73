/*
 * Row view for a web radio entry whose child views and fields are filled in from outside, then
 * copied onto the children by bind. The fields hold the next state. bind applies the texts, both
 * click listeners and the playing highlight in one pass, so it must run after title and subtitle
 * are set.
 */
package app.epoxy.models

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import app.util.getDrawable
import it.android.gedi.onepodcast.R

class WebRadioListItemView(context: Context, attrs: AttributeSet?, defStyle: Int) : LinearLayout(context, attrs, defStyle) {

    /**
     * Null hides the icon; any resource id shows it.
     */
    fun setIcon(icon: Int?) {
        if (icon != null) {
            iconView.visibility = View.VISIBLE
            iconView.setImageResource(icon)
        } else iconView.visibility = View.GONE
    }

    lateinit var title: CharSequence

    lateinit var subtitle: CharSequence

    var playing: Boolean = false

    var onClick: View.OnClickListener? = null

    var onClickIcon: View.OnClickListener? = null

    fun bind() {
        titleView.text = title
        marqueeTitleView.text = title
        subtitleView.text = subtitle
        setOnClickListener(onClick)
        iconView.setOnClickListener(onClickIcon)
        // Playing adds the accent foreground and shows the indicator; otherwise both are cleared,
        // so a recycled row does not keep an old highlight.
        if (playing) {
            cardView.foreground = getDrawable(R.drawable.background_circle_accent)
            playingIndicator.visibility = View.VISIBLE
        } else {
            cardView.foreground = null
            playingIndicator.visibility = View.GONE
        }
    }

    // Child views, assigned by WebRadioListItemViewModel.buildView.
    lateinit var iconView: AppCompatImageView
    lateinit var subtitleView: TextView
    lateinit var cardView: CardView
    lateinit var titleView: TextView
    lateinit var marqueeTitleView: TextView
    lateinit var playingIndicator: TextView
}
