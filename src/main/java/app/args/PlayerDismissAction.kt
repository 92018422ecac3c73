/*
 * Retry handler for the no-connection dialog: it calls the view model's login2 with the fragment's
 * context, then dismisses the dialog.
 */
package app.args

import android.app.Dialog
import it.garsatix.radiodeejay.presentation.ui.player.big.BigPlayerFragment

class PlayerDismissAction(private val fragment: BigPlayerFragment) : (Dialog) -> Unit {

  override fun invoke(dialog: Dialog) {
    fragment.playerViewModel.login2(fragment.requireContext())
    dialog.dismiss()
  }
}
