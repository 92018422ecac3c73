/*
 * A vertical header view that holds two kinds of state. The bound attributes are written by the
 * model's bind, and the child views are found and assigned by the model's buildView. Both are
 * lateinit, so reading one before it is assigned throws. The three setters turn optional values
 * into visibility changes on the duration line, favourite icon and download widget.
 */
package app.epoxy.models

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import it.garsatix.radiodeejay.presentation.ui.common.widget.DownloadWidget
import app.util.getFormattedString
import androidx.core.text.HtmlCompat as HtmlHelper

class SeriesDetailDescriptionView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {

    //region bound attributes

    var onClickFavorite: View.OnClickListener? = null

    var onClickShare: View.OnClickListener? = null

    var onCLickDownload: View.OnClickListener? = null

    lateinit var text1: CharSequence

    lateinit var desc: CharSequence

    lateinit var authors: CharSequence

    lateinit var speakers: CharSequence

    //endregion

    //region views

    lateinit var text1View: TextView

    lateinit var descView: TextView

    lateinit var authorsView: TextView

    lateinit var speakersView: TextView

    lateinit var durationView: TextView

    lateinit var favoriteIcon: AppCompatImageView

    lateinit var shareIcon: AppCompatImageView

    lateinit var downloadWidget: DownloadWidget

    //endregion

    fun setDuration(text: String?) {
        // Null hides the line. Otherwise the line is shown as a bold label from a string resource,
        // a colon and the text, parsed as HTML.
        if (text == null) {
            durationView.visibility = View.GONE
        } else {
            durationView.visibility = View.VISIBLE
            durationView.text = HtmlHelper.fromHtml(
                "<b>${getFormattedString(2132017434)}:</b> $text",
                0,
                null,
                null
            )
        }
    }

    /**
     * Null hides the icon; an id makes it visible and loads that resource.
     */
    fun setFavoriteIcon(icon: Int?) {
        if (icon == null) {
            favoriteIcon.visibility = View.GONE
        } else {
            favoriteIcon.visibility = View.VISIBLE
            favoriteIcon.setImageResource(icon)
        }
    }

    /**
     * Only null versus non-null matters here; the id itself is never used.
     */
    fun setDownloadVisibility(icon: Int?) {
        if (icon == null) {
            downloadWidget.visibility = View.GONE
        } else {
            downloadWidget.visibility = View.VISIBLE
        }
    }

}
