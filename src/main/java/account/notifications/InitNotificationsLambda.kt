/*
 * Suspend block that subscribes to the repository's notification flow and sends each emitted list
 * to NotificationListCollector.
 */
package account.notifications

import it.garsatix.radiodeejay.presentation.ui.account.notifications.NotificationVM
import kotlinx.coroutines.CoroutineScope

class InitNotificationsLambda : suspend (CoroutineScope) -> Unit {
    private val viewModel: NotificationVM

    constructor(viewModel: NotificationVM) {
        this.viewModel = viewModel
    }

    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends for as long as the flow keeps emitting, so this block stays active
        // until the flow completes or its coroutine is cancelled.
        viewModel.getAllNotificationsUC.repository.getNotifications()
            .collect(NotificationListCollector(viewModel))
    }
}
