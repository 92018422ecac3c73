package app.messaging

import app.callbacks3.OneMediaSessionCallback
import app.main.coroutines.MainActivityCallbackAdapter
import app.messaging2.messaging
import kotlinx.coroutines.CoroutineScope
import logging.Logger as AppLogger

class TopicsDeleteJob(
    private val manager: FirebaseMessagingManagerImpl,
    private val uid: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val subscriptions = manager.subscriptionsUseCase.getSubscriptions(uid)

        // Only ENV-PROD is kept here, so FAVORITE-LIVE and FAVORITE-NEW-EPISODE are processed too.
        // An empty list starts no task.
        for (obsoleteTopic in subscriptions.filter { topic -> topic != "ENV-PROD" }) {
            messaging().unsubscribeFromTopic(obsoleteTopic)
                .addOnSuccessListener(MainActivityCallbackAdapter { unused ->
                    AppLogger.tag("FirebaseMessagingManager")
                    AppLogger.d("Unsubscribed from topic: $obsoleteTopic")
                })
                .addOnFailureListener(OneMediaSessionCallback(obsoleteTopic, 4))
        }
    }
}
