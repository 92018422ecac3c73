/*
 * Shows a sleep timer's remaining time as HH:MM:SS text and as a progress bar. setMaxTime and
 * setCurrentTime store their value and redraw; nothing changes until both are set.
 */
package it.garsatix.radiodeejay.presentation.ui.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ProgressBinding
import app.ui.util.inflate2

class SleepTimerProgress(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    @JvmField
    var maxTime: Long? = null

    @JvmField
    var currentTime: Long? = null

    @JvmField
    val binding = inflate2<ProgressBinding>(2131558624)

    /**
     * Remaining ms is max minus current. Example: max 5,400,000, current 1,800,000 gives 3,600,000
     * ms, shown as "01:00:00".
     */
    fun updateTimer() {
        maxTime?.let { maxTimeLong ->
            currentTime?.let { currentTimeLong ->
                binding.labelView.text = String.format(
                    "%02d:%02d:%02d",
                    (((maxTimeLong - currentTimeLong) / 1000) / 3600),
                    (((maxTimeLong - currentTimeLong) / 1000) % 3600) / 60,
                    (((maxTimeLong - currentTimeLong) / 1000) % 60)
                )
                binding.progressBar.progress = (maxTimeLong - currentTimeLong).toInt()
            }
        }
    }

    fun setCurrentTime(ms: Long) {
        currentTime = ms
        updateTimer()
    }

    fun setMaxTime(ms: Long) {
        maxTime = ms
        // The bar spans the full duration, so progress is the remaining time; toInt limits both to
        // Int.MAX_VALUE ms.
        binding.progressBar.max = ms.toInt()
        updateTimer()
    }
}
