/*
 * Unsubscribes from every topic the loader returns for the uid except ENV-PROD, firing each
 * request without waiting and logging the results from callbacks.
 */
package app.messaging

import app.messaging2.messaging
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import logging.Logger as AppLogger

class TopicsDeleteJob(
    private val manager: FirebaseMessagingManagerImpl,
    private val uid: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val subscriptions = manager.getSubscriptionsUC.getSubscriptions(uid)

        // Unlike the reconcile pass, FAVORITE-LIVE and FAVORITE-NEW-EPISODE are dropped here too.
        for (obsoleteTopic in subscriptions.filter { topic -> topic != "ENV-PROD" }) {
            Firebase.messaging.unsubscribeFromTopic(obsoleteTopic as String)
                .addOnSuccessListener {
                    AppLogger.tag("FirebaseMessagingManager")
                    AppLogger.d("Unsubscribed from topic: $obsoleteTopic")
                }
                .addOnFailureListener { topicFailed("Unsubscription from", obsoleteTopic, it) }
        }
    }
}
