/*
 * Dialog button action that ignores the dialog and forwards the activity to the main screen
 * through FirstActivity.forwardToMain.
 */
package app.first

import android.app.Dialog
import it.garsatix.radiodeejay.presentation.ui.first.FirstActivity

class EnterAppAction(private val activity: FirstActivity) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        FirstActivity.forwardToMain(activity)
    }
}
