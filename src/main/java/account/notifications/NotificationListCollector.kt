/*
 * Flow collector that bridges repository emissions to the UI thread. Each list is wrapped in
 * ProcessNotificationListLambda, which writes it into the view model.
 */
package account.notifications

import it.garsatix.radiodeejay.presentation.ui.account.notifications.NotificationVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.notification2.Notification2

class NotificationListCollector : FlowCollector<List<Notification2>> {
    private val viewModel: NotificationVM

    constructor(viewModel: NotificationVM) {
        this.viewModel = viewModel
    }

    // Each emitted list is handed to the view model on the main thread.
    override suspend fun emit(value: List<Notification2>) {
        // withContext suspends emit until the main-thread assignment has run, so lists are applied
        // one at a time in the order they were emitted.
        withContext(
            context = Dispatchers.Main,
            block = ProcessNotificationListLambda(viewModel, value)
        )
    }
}
