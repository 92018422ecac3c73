/*
 * Dialog callback that starts clearing every notification and then closes the dialog. The work
 * runs on Dispatchers.IO inside the view model's scope, through DeleteAllNotificationsLambda.
 */
package account.notifications

import android.app.Dialog
import androidx.lifecycle.viewModelScope
import it.garsatix.radiodeejay.presentation.ui.account.notifications.NotificationsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DismissDialogAction : (Dialog) -> Unit {
    private val lambda: NotificationsFragment

    constructor(lambda: NotificationsFragment) {
        this.lambda = lambda
    }

    override fun invoke(dialog: Dialog) {
        val notificationsFragment = lambda
        val viewModel = notificationsFragment.viewModel
        // launch returns at once, so the dialog closes before the clear finishes, and the job
        // belongs to the view model rather than the dialog.
        viewModel.viewModelScope.launch(
                context = Dispatchers.IO,
                block = DeleteAllNotificationsLambda(viewModel)
        )
        dialog.dismiss()
    }
}
