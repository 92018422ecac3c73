/*
 * Public function object that dismisses whichever dialog it is invoked with.
 */
package app.calendar.dialog

import android.app.Dialog

object DismissPopupAction : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
