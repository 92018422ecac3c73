package app.dialogs

import android.app.Dialog

/**
 * A dialog button's action, picked by kind. Kind 1, the only one the code creates, is the live
 * page's "not shareable" notice (WhatsApp): reading it closes the dialog.
 */
class DialogButtonAction(private val target: Any, private val kind: Int) : (Dialog) -> Unit {

    override fun invoke(dialog: Dialog) {
        when (kind) {
            1 -> dialog.dismiss()
        }
    }
}
