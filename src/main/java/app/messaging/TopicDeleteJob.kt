package app.messaging

import app.listeners.DeleteFailureListener
import app.listeners.DeleteSuccessListener
import app.messaging2.messaging
import kotlinx.coroutines.CoroutineScope
import logging.Logger as AppLogger

class TopicDeleteJob(private val uid: String) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The uid itself is used as the topic name. The tasks are not awaited, so invoke returns
        // before they finish.
        messaging().unsubscribeFromTopic(uid)
            .addOnSuccessListener(DeleteSuccessListener({
                AppLogger.tag("FirebaseMessagingManager")
                AppLogger.d("Unsubscribed from topic: $uid")
            }, 8))
            .addOnFailureListener(DeleteFailureListener(uid, 4))
    }
}
