/*
 * A frame layout that inflates dj_mini_play_toggle into itself and exposes the binding, so callers
 * set the toggle's views directly.
 */
package it.garsatix.radiodeejay.presentation.ui.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.databinding.ProgressActionBinding
import app.ui.util.inflate2
import it.garsatix.radiodeejay.R

class DJMiniPlayToggle @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {

    val binding: ProgressActionBinding = inflate2<ProgressActionBinding>(R.layout.dj_mini_play_toggle)
}
