/*
 * Dispatches clicks by index: 0 navigates the player fragment up, 1 calls the series see-all
 * handler, and any other value opens the radio programs screen. A target whose type does not match
 * its index throws ClassCastException.
 */
package app.args

import android.view.View
import androidx.navigation.fragment.findNavController
import it.garsatix.radiodeejay.presentation.ui.podcast.series.SeriesController
import it.garsatix.radiodeejay.presentation.ui.radio.RadioController

class ClickDelegate(private val target: Any, private val index: Int) : View.OnClickListener {

  override fun onClick(view: View) {
    when (index) {
      0 -> (target as PlayerFragment).findNavController().navigateUp()
      1 -> SeriesController.onSeeAllClick(target as SeriesController, view)
      else -> RadioController.openProgramsScreen(target as RadioController, view)
    }
  }
}
