/*
 * Main-thread step that stores one emitted notification list in the view model. It holds the view
 * model and the list until NotificationListCollector runs it.
 */
package account.notifications

import it.garsatix.radiodeejay.presentation.ui.account.notifications.NotificationVM
import kotlinx.coroutines.CoroutineScope
import app.notification2.Notification2

class ProcessNotificationListLambda : suspend (CoroutineScope) -> Unit {
    private val viewModel: NotificationVM
    private val notifications: List<Notification2>

    constructor(viewModel: NotificationVM, notifications: List<Notification2>) {
        this.viewModel = viewModel
        this.notifications = notifications
    }

    /**
     * NotificationListCollector runs this under Dispatchers.Main, so notifications is always
     * assigned from the main thread.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The whole list replaces the previous value rather than being merged, so an empty
        // emission leaves the view model holding an empty list.
        viewModel.notifications.value = notifications
    }
}
