/*
 * Dismisses the clicked dialog, then invokes onDismiss in that order.
 */
package download.handler

import android.app.Dialog

internal class DismissDialogCallbackG(private val onDismiss: () -> Unit) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
        onDismiss()
    }
}
