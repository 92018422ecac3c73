/*
 * Wraps Dialog.dismiss as a function value that can be passed as a callback.
 */
package app.calendar.dialog

import android.app.Dialog

internal object DismissDialogAction : (Dialog) -> Unit
 {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
