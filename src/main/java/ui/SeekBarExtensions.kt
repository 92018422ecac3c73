/*
 * Wires a seek bar's three callbacks to separate single-method listeners, so callers can pass
 * lambdas. It also sets max, progress and secondary progress from Long values after range checks.
 */
package ui

import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

fun AppCompatSeekBar.bindSeekBar(
    start: StartTrackingListener,
    stop: StopTrackingListener,
    change: ProgressChangeListener,
    enable: Boolean
) {
    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // enable is captured once at bind time: when it is false every callback is ignored,
            // and a null seekBar is dropped so listeners get non-null.
            if (!enable || seekBar == null) return
            change.onProgressChanged2(seekBar, progress, fromUser)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            if (!enable || seekBar == null) return
            start.onStartTrackingTouch(seekBar)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            if (!enable || seekBar == null) return
            stop.onStopTrackingTouch(seekBar)
        }
    })
}

fun AppCompatSeekBar.setRange(max: Long, progress: Long, secondaryProgress: Long) {
    // A negative max, or a progress above max, leaves the bar untouched; max 100 with progress 150
    // returns early.
    if (max < 0 || progress > max) return
    this.max = max.toInt()
    this.progress = progress.toInt()
    val secondary = secondaryProgress.toInt()
    // A secondary value above the new max is skipped while max and progress still apply.
    if (secondary <= this.max) {
        this.secondaryProgress = secondary
    }
}

fun interface StartTrackingListener {
    fun onStartTrackingTouch(seekBar: SeekBar)
}

fun interface StopTrackingListener {
    fun onStopTrackingTouch(seekBar: SeekBar)
}

fun interface ProgressChangeListener {
    fun onProgressChanged2(seekBar: SeekBar, progress: Int, fromUser: Boolean)
}
