/*
 * Routes four kinds of click through one listener, casting multiClickTarget by multiClickType.
 * Type 0 toggles password masking in place, type 1 navigates back from the on-demand player and
 * type 2 calls PlaylistSongsWebRadioController.dismissOnClick. Any other value, negatives
 * included, calls ProgramDetailController.showCalendarDialog.
 */
package ui.listeners

import android.text.method.PasswordTransformationMethod
import android.view.View
import it.garsatix.radiodeejay.presentation.ui.player.big.song.PlaylistSongsWebRadioController
import it.garsatix.radiodeejay.presentation.ui.radio.program.detail.ProgramDetailController
import navigation.FragmentNavigation
import app.args.OnDemandPlayerFragment

class MultiClickListener(
    val multiClickTarget: Any,
    val multiClickType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (multiClickType) {
            0 -> {
                multiClickTarget as PasswordEditHolder
                multiClickTarget.editText?.let {
                    // store the caret position so we can restore it
                    val caretPosition = it.selectionEnd
                    // A password transformation means the text is masked, so it is removed to show
                    // the text; otherwise masking is put back.
                    if (multiClickTarget.editText?.transformationMethod is PasswordTransformationMethod) {
                        multiClickTarget.editText!!.transformationMethod = null
                    } else {
                        multiClickTarget.editText!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // restore the caret position, if it's valid
                    if (caretPosition >= 0) {
                        multiClickTarget.editText!!.setSelection(caretPosition)
                    }
                    // The icon is refreshed after the change so it follows the new masking.
                    multiClickTarget.refreshIconState()
                }
            }
            1 -> {
                FragmentNavigation.findController(multiClickTarget as OnDemandPlayerFragment).navigateBack()
            }
            2 -> PlaylistSongsWebRadioController.dismissOnClick(
                multiClickTarget as PlaylistSongsWebRadioController,
                v
            )
            else -> ProgramDetailController.showCalendarDialog(
                multiClickTarget as ProgramDetailController,
                v
            )
        }
    }
}
