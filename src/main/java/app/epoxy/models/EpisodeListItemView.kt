/*
 * Holds one episode row: plain properties that EpisodeListItemModel.bind fills, child views that
 * its buildView looks up, and helpers that show or hide the icon buttons and the download widget.
 * The model's handlePostBind copies the properties into the child views, so the lateinit ones
 * throw if they are read before bind assigns them.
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

class EpisodeListItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
  lateinit var date: CharSequence
  lateinit var title: CharSequence
  lateinit var duration: CharSequence
  lateinit var imageUrl: CharSequence
  var progress: Int = 0
  var playing: Boolean = false
  var onClick: OnClickListener? = null
  var onClickIconButton1: OnClickListener? = null
  /**
   * EpisodeListItemModel only ever assigns null here.
   */
  var onClickIconButton2: OnClickListener? = null
  var onClickIconButton3: OnClickListener? = null
  var onCLickDownload: OnClickListener? = null

  lateinit var coverImageView: AppCompatImageView

  lateinit var dateView: TextView

  lateinit var titleView: TextView

  lateinit var durationView: TextView

  lateinit var progressBar: AppCompatSeekBar

  lateinit var progressText: TextView

  lateinit var downloadWidget: DownloadWidget

  lateinit var iconButton1View: AppCompatImageView

  lateinit var iconButton3View: AppCompatImageView

  lateinit var playingIndicator: TextView


  /**
   * A null resource hides button 1 with GONE, so it takes no space. Any other value makes the
   * button visible again and sets that drawable.
   */
  fun setIconButton1Icon(@DrawableRes icon: Int?) {
    iconButton1View.apply {
      if (icon == null) {
        visibility = View.GONE
      } else {
        visibility = View.VISIBLE
        setImageResource(icon)
      }
    }

  }

  /**
   * Same rule as button 1, applied to button 3.
   */
  fun setIconButton3Icon(@DrawableRes icon: Int?) {
    iconButton3View.apply {
      if (icon == null) {
        visibility = View.GONE
      } else {
        visibility = View.VISIBLE
        setImageResource(icon)
      }
    }
  }

  /**
   * Uses GONE rather than INVISIBLE, so a hidden widget frees its space in the row.
   */
  fun setDownloadWidgetVisible(isVisible: Boolean) {
    downloadWidget.apply {
      if (isVisible) {
        visibility = VISIBLE
      } else {
        visibility = GONE
      }
    }

  }
}
