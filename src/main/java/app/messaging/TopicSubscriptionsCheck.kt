package app.messaging

import app.callbacks.SeriesSuccessListener
import app.callbacks.TalkCallback
import app.listeners.MultiCallback
import app.listeners.TopicFailureListener
import app.listeners.TopicSuccessListener
import app.messaging2.messaging
import app.navigation.ContentType2
import app.tasks.SeriesFailureListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import logging.Logger as AppLogger
import kotlinx.coroutines.flow.distinctUntilChanged

class TopicSubscriptionsCheck(
    val manager: FirebaseMessagingManagerImpl,
    val uid: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Copied to a mutable list because both collectors below remove every topic that is still
        // favorited. Whatever is left after both joins counts as obsolete.
        val subscriptions = manager.subscriptionsUseCase.getSubscriptions(uid)
            .toMutableList()

        AppLogger.tag("FirebaseMessagingManager")
        AppLogger.d("List of firebase subscriptions topics: $subscriptions")

        // ---- Series ----
        val favSeriesDeferred = scope.async {
            // collectLatest drops work on a list once a newer one is emitted, and the join below
            // returns only when this flow completes.
            manager.favoritesBySectionUseCase
                .load(ContentType2.SeriesAndPlaylists)
                .distinctUntilChanged()
                .collectLatest { items ->

                    AppLogger.tag("FirebaseMessagingManager")
                    AppLogger.d(items.toString())

                    for (favoriteItem in items) {
                        val topic = manager.topicForItem(favoriteItem)

                        if (topic != null) {

                            // Topics not stored yet are subscribed without waiting for the task,
                            // so the result only reaches the log.
                            if (!subscriptions.contains(topic)) {

                                messaging().subscribeToTopic(topic)
                                    .addOnSuccessListener(SeriesSuccessListener({
                                        AppLogger.tag("FirebaseMessagingManager")
                                        AppLogger.d("Subscribed to topic: $topic")
                                    }, 8))
                                    .addOnFailureListener(SeriesFailureListener(topic, 5))

                            } else {
                                // Removing a matched topic keeps it out of the unsubscribe pass.
                                // For example, stored [a, b] with favorite a leaves [b].
                                subscriptions.remove(topic)
                            }
                        }
                    }

                    // Throws if the scope was cancelled, which ends collection after a full pass
                    // over the list.
                    ensureActive()
                }
        }

        // ---- Programs ----
        val favProgramsJob = scope.async {
            manager.favoritesBySectionUseCase
                .load(ContentType2.Programs)
                .collectLatest { items ->

                    AppLogger.tag("FirebaseMessagingManager")
                    AppLogger.d(items.toString())

                    for (favoriteItem in items) {
                        val topic = manager.topicForItem(favoriteItem)

                        if (topic != null) {

                            if (!subscriptions.contains(topic)) {

                                messaging().subscribeToTopic(topic)
                                    .addOnSuccessListener(
                                        MultiCallback {
                                            AppLogger.tag("FirebaseMessagingManager")
                                            AppLogger.d("Subscribed to topic: $topic")
                                        }
                                    )
                                    .addOnFailureListener(
                                        TalkCallback(topic, 8)
                                    )

                            } else {
                                subscriptions.remove(topic)
                            }
                        }
                    }

                    ensureActive()
                }
        }

        // ---- join series ----
        favSeriesDeferred.join()

        // ---- join programs ----
        favProgramsJob.join()

        // ---- unsubscribe obsolete topics ----
        for (obsoleteTopic in subscriptions) {

            // These three topics are kept even when no favorite maps to them.
            if (obsoleteTopic != "ENV-PROD" &&
                obsoleteTopic != "FAVORITE-LIVE" &&
                obsoleteTopic != "FAVORITE-NEW-EPISODE"
            ) {

                // The success log runs only after the unsubscription succeeds, and nothing
                // here waits for it.
                messaging()
                    .unsubscribeFromTopic(obsoleteTopic)
                    .addOnSuccessListener(
                        TopicSuccessListener({
                            AppLogger.tag("FirebaseMessagingManager")
                            AppLogger.d("Unsubscribed from topic: $obsoleteTopic")
                        }, 6)
                    )
                    .addOnFailureListener(
                        TopicFailureListener(obsoleteTopic, 7)
                    )
            }
        }
    }
}
