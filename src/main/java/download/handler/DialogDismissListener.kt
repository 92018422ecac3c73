/*
 * Dialog callback that dismisses the dialog first and then runs the stored callback.
 */
package download.handler

import android.app.Dialog

class DialogDismissListener(
    val callback: () -> Unit
) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
        callback()
    }
}
