package ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.SeekBar
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import com.bumptech.glide.request.RequestListener
import app.util.getColor
import it.garsatix.radiodeejay.R

// The generated player bindings call the view extensions as binding adapters do: statically,
// with the view first. These hand each such call on to the extension.

fun setClickableState(view: AppCompatImageView, clickable: Boolean) = view.setClickableState(clickable)

// A plain image view takes the same state: clickable, and greyed out while it is not.
fun setClickableState(view: ImageView, clickable: Boolean) {
    view.isClickable = clickable
    if (clickable) view.clearColorFilter() else view.setColorFilter(getColor(R.color.grayFong))
}

@Suppress("LongParameterList")
fun loadImage(
    view: ImageView,
    src: String?,
    bitmap: Bitmap?,
    withTransition: Boolean,
    fitCenter: Boolean,
    listener: RequestListener<Drawable>?,
    isRoundCorners: Boolean
) = view.loadImage(src, bitmap, withTransition, fitCenter, listener, isRoundCorners)

/** The image view adapters under the name the on-demand binding calls them by. */
object ImageViewBindings {
    @JvmStatic
    fun setClickableState(view: AppCompatImageView, clickable: Boolean) = view.setClickableState(clickable)
}

/**
 * The seek bar adapters. Before a view model is bound the bindings have no listeners to give:
 * the bar then reports to nobody.
 */
object SeekBarBindings {

    fun interface ProgressChangeListener {
        fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean)
    }

    fun interface StartTrackingListener {
        fun onStartTrackingTouch(seekBar: SeekBar)
    }

    fun interface StopTrackingListener {
        fun onStopTrackingTouch(seekBar: SeekBar)
    }

    @JvmStatic
    fun bindSeekBar(
        seekBar: AppCompatSeekBar,
        start: StartTrackingListener?,
        stop: StopTrackingListener?,
        change: ProgressChangeListener?,
        enable: Boolean
    ) = seekBar.bindSeekBar(
        { start?.onStartTrackingTouch(it) },
        { stop?.onStopTrackingTouch(it) },
        { bar, progress, fromUser -> change?.onProgressChanged(bar, progress, fromUser) },
        enable
    )

    @JvmStatic
    fun bindSeekBar(
        seekBar: AppCompatSeekBar,
        start: ui.StartTrackingListener?,
        stop: ui.StopTrackingListener?,
        change: ui.ProgressChangeListener?,
        enable: Boolean
    ) = seekBar.bindSeekBar(
        { start?.onStartTrackingTouch(it) },
        { stop?.onStopTrackingTouch(it) },
        { bar, progress, fromUser -> change?.onProgressChanged2(bar, progress, fromUser) },
        enable
    )

    @JvmStatic
    fun setRange(seekBar: AppCompatSeekBar, max: Long, progress: Long, secondaryProgress: Long) =
        seekBar.setRange(max, progress, secondaryProgress)
}
