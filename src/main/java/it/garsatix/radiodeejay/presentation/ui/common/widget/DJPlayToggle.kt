/*
 * A frame layout that inflates dj_play_toggle into itself and exposes its binding for callers to
 * drive.
 */
package it.garsatix.radiodeejay.presentation.ui.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.databinding.ProgressActionAltBinding
import app.ui.util.inflate2
import it.garsatix.radiodeejay.R

class DJPlayToggle @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {

    val binding: ProgressActionAltBinding = inflate2<ProgressActionAltBinding>(R.layout.dj_play_toggle)

    /**
     * Only stored; nothing here reads it.
     */
    var playing = false
}
