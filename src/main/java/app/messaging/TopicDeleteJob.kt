/*
 * Unsubscribes the device from the messaging topic named by the uid, returning before the request
 * finishes and logging the outcome from callbacks.
 */
package app.messaging

import app.messaging2.messaging
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import logging.Logger as AppLogger

class TopicDeleteJob(private val uid: String) {
    suspend operator fun invoke(scope: CoroutineScope) {
        Firebase.messaging.unsubscribeFromTopic(uid)
            .addOnSuccessListener {
                AppLogger.tag("FirebaseMessagingManager")
                AppLogger.d("Unsubscribed from topic: $uid")
            }
            .addOnFailureListener { topicFailed("Unsubscription from", uid, it) }
    }
}
