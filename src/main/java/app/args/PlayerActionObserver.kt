/*
 * Turns each player view-model action into UI on the big player fragment. The sleep-timer and
 * playlist actions navigate through the generated directions, and the web-radio playlist passes
 * its id along. A dialog action builds a no-connection dialog with retry and cancel buttons.
 */
package app.args

import android.view.Gravity
import androidx.navigation.fragment.findNavController
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.player.PlayerVM
import it.garsatix.radiodeejay.presentation.ui.player.big.BigPlayerFragment
import it.garsatix.radiodeejay.presentation.ui.player.big.BigPlayerFragmentDirections
import app.util.getFormattedString
import app.calendar.dialog.DialogBuilder
import app.calendar.dialog.DialogBuilder.ButtonDescriptor

class PlayerActionObserver(private val fragment: BigPlayerFragment) : (PlayerVM.Action) -> Unit {

  override fun invoke(action: PlayerVM.Action) {
    // The when is used as a statement, so any action it does not match is ignored.
    when (action) {
      is PlayerVM.Action.SleepTimer -> {
        val directions = BigPlayerFragmentDirections.actionBigPlayerToSleepTimer()
        fragment.findNavController().navigate(directions)
      }
      is PlayerVM.Action.PlaylistSongsOnAir -> {
        val directions = BigPlayerFragmentDirections.actionBigPlayerToPlaylistSongsOnAir()
        fragment.findNavController().navigate(directions)
      }
      is PlayerVM.Action.PlaylistSongsWebRadio -> {
        val directions = BigPlayerFragmentDirections.actionBigPlayerToPlaylistSongsWebRadio(action.webRadioId)
        fragment.findNavController().navigate(directions)
      }
      is PlayerVM.Action.Dialog -> {
        // The dialog is built only while the fragment still has a view, so an action that arrives
        // after the view is destroyed shows nothing.
        if (fragment.view != null) {
          DialogBuilder.create(fragment.requireContext())
            .apply {
              gravity = Gravity.CENTER
              setIcon(R.color.dialog_icon)
              setTitle(R.string.no_connection_title)
              setMessage(R.string.no_connection_message)
              cancelable = true
              // Retry runs PlayerDismissAction, which calls login2 and then dismisses the dialog.
              addButton(ButtonDescriptor(getFormattedString(R.string.retry),
                R.color.color_primary,
                R.color.background_level_2, PlayerDismissAction(fragment)))
              // Cancel is given no action of its own.
              addButton(ButtonDescriptor(text = R.string.btn_label_cancel,
                background = R.color.background_level_2,
                textColor = R.color.background_level_0))
            }
            .show()
        }
      }
    }
  }
}
