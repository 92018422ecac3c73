package it.garsatix.radiodeejay.presentation.ui.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

class NoTouchableSeekBar(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs, 0) {

    // Consume every touch so the user cannot move the thumb.
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Super is skipped, so no drag or tap handling runs. Progress changes only from code.
        return true
    }
}
