/*
 * Makes the image view clickable with its normal colors, or unclickable and tinted with grayFong.
 */
package ui

import androidx.appcompat.widget.AppCompatImageView
import app.util.getColor
import it.garsatix.radiodeejay.R

fun AppCompatImageView.setClickableState(clickable: Boolean) {
    isClickable = clickable
    if (clickable) {
        clearColorFilter()
    } else {
        setColorFilter(getColor(R.color.grayFong))
    }
}
