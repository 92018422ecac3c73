/*
 * Tints the player page's share and favourite buttons from a boolean: true gives the accent colour
 * and false the level-2 background colour. Each value the observer receives repaints both buttons.
 */
package app.args

import android.content.res.ColorStateList
import app.util.getColor
import com.google.android.material.button.MaterialButton
import it.garsatix.radiodeejay.R

class ColorFilterUpdater(private val fragment: PlayerFragment) : (Boolean) -> Unit {

  override fun invoke(t: Boolean) {
    if (t) {
      fragment.binding.shareButton.setColorFilter(getColor(R.color.color_accent))
      fragment.binding.favoriteButton.setColorFilter(getColor(R.color.color_accent))
    } else {
      fragment.binding.shareButton.setColorFilter(getColor(R.color.background_level_2))
      fragment.binding.favoriteButton.setColorFilter(getColor(R.color.background_level_2))
    }
  }
}

// The favourite button is a MaterialButton: its colour filter is its icon's tint.
private fun MaterialButton.setColorFilter(color: Int) {
    // ColorStateList.valueOf gives every view state the same colour, so a pressed or disabled icon
    // keeps the tint.
    iconTint = ColorStateList.valueOf(color)
}
