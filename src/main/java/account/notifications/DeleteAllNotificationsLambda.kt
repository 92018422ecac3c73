/*
 * Suspend block that empties the notification repository reached through the view model's
 * delete-all use case; the coroutine scope it receives is not used.
 */
package account.notifications

import it.garsatix.radiodeejay.presentation.ui.account.notifications.NotificationVM
import kotlinx.coroutines.CoroutineScope

class DeleteAllNotificationsLambda : suspend (CoroutineScope) -> Unit {
    private val viewModel: NotificationVM

    constructor(viewModel: NotificationVM) {
        this.viewModel = viewModel
    }

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.deleteAllNotificationsUC.repository.clear()
    }
}
