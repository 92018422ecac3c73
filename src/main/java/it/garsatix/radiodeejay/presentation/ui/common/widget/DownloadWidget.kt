/*
 * A download button with a progress ring that turns two kinds of download input into one private
 * DownloadState. setSeriesDownloadState maps DownloadEvent and setMediaDownloadState maps
 * DownloadStatus, and both pass the result to setState, which sets the button icon and the ring's
 * mode and visibility. A null state, from null input or from statuses mapped to null, leaves the
 * widget as it is. setProgress is also public and may be called on its own.
 */
package it.garsatix.radiodeejay.presentation.ui.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.databinding.IconProgressBinding
import app.navigation.DownloadEvent
import app.navigation.DownloadStatus
import app.ui.util.inflateFromContext
import it.garsatix.radiodeejay.R
import logging.Logger as Logger2
import ui.setClickableState
import app.util.getDrawable
import kotlin.math.roundToInt

class DownloadWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    /**
     * Drawable resource ids, read only through the three getters below.
     */
    private val completedIcon = lazy { R.drawable.ic_download_completed }

    private val noneIcon = lazy { R.drawable.ic_download }

    private val partialIcon = lazy { R.drawable.ic_download_partial }

    private val binding: IconProgressBinding = context.inflateFromContext<IconProgressBinding>(R.layout.widget_button_download, this)

    init {
        // Percent values then map straight onto the ring.
        binding.progress.max = 100
    }

    private fun getIconCompleted() = completedIcon.value

    private fun getIconNone() = noneIcon.value

    private fun getIconPartial() = partialIcon.value

    /**
     * Each branch picks an icon id, and the image is replaced only when the id is non-null.
     */
    private fun setState(state: DownloadState?) {
        val iconId = when (state) {
            is DownloadState.Completed -> {
                binding.progress.isVisible = false
                getIconCompleted()
            }

            is DownloadState.Downloading -> {
                // setProgress decides the ring's visibility here, so the partial flag only chooses
                // the icon.
                setProgress(state.progress)
                if (state.isPartial) {
                    getIconPartial()
                } else {
                    getIconNone()
                }
            }

            is DownloadState.None -> {
                // Resets the value before hiding the ring so it starts from zero when shown again.
                setProgress(0f)
                binding.progress.isIndeterminate = false
                binding.progress.isInvisible = true
                getIconNone()
            }

            is DownloadState.Indeterminate -> {
                binding.progress.isIndeterminate = true
                binding.progress.isVisible = true
                getIconNone()
            }

            is DownloadState.Partial -> {
                binding.progress.isVisible = false
                getIconPartial()
            }

            null -> null
        }
        iconId?.let {
            binding.downloadButton.setImageDrawable(getDrawable(it))
        }
    }

    fun setProgress(progress: Float) {
        when {
            // Zero or less only resets the value; visibility and indeterminate mode stay as they
            // were.
            progress <= 0f -> {
                binding.progress.setProgress(0, false)
            }

            // Values above 0 and up to 100 are rounded, so 42.6 shows as 43, and they switch the
            // ring to determinate mode.
            progress <= 100f -> {
                binding.progress.isIndeterminate = false
                binding.progress.setProgress(progress.roundToInt(), false)
                binding.progress.isVisible = true
            }

            else -> {
                // Above 100 the ring is hidden but keeps its space in the layout.
                binding.progress.isInvisible = true
            }
        }
    }

    fun setDownloadClickListener(listener: View.OnClickListener?) {
        binding.downloadButton.setOnClickListener(listener)
    }

    fun setIsClickable(isClickable: Boolean) {
        binding.downloadButton.setClickableState(isClickable)
    }

    fun setSeriesDownloadState(state: DownloadEvent?) {
        val downloadState = when (state) {
            DownloadEvent.Idle -> DownloadState.Completed
            is DownloadEvent.Downloading -> {
                // No progress yet gives a spinning ring: 0 maps to Indeterminate, and 25 maps to
                // Downloading at 25.
                if (state.progress > 0) {
                    DownloadState.Downloading(state.progress, state.isPartial)
                } else DownloadState.Indeterminate
            }

            DownloadEvent.Completed -> {
                DownloadState.Partial
            }

            DownloadEvent.Failed -> {
                DownloadState.None
            }

            null -> null
        }
        setState(downloadState)
    }

    fun setMediaDownloadState(state: DownloadStatus?) {
        val downloadState = when (state) {
            is DownloadStatus.Active.Removed,
            is DownloadStatus.Missing -> {
                DownloadState.None
            }

            is DownloadStatus.Active.Completed -> {
                DownloadState.Completed
            }

            is DownloadStatus.Active.Downloading -> {
                DownloadState.Downloading(state.progress, false)
            }

            is DownloadStatus.Active.Queued -> DownloadState.Indeterminate

            // These states leave the widget unchanged
            is DownloadStatus.Active.Failed,
            is DownloadStatus.Active.Restarting,
            is DownloadStatus.Active.Stopped -> null

            null -> null
        }
        // Logs only when a status was given, including ones mapped to null.
        if (state != null) {
            Logger2.d("toState: $downloadState")
        }
        setState(downloadState)
    }


    /**
     * UI states of the widget, independent of where the download input came from.
     */
    sealed class DownloadState {
        object Completed : DownloadState()
        data class Downloading(val progress: Float, val isPartial: Boolean) : DownloadState()
        object Partial : DownloadState()
        object Indeterminate : DownloadState()
        object None : DownloadState()
    }
}
