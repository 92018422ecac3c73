/*
 * Reconciles the device's topic subscriptions with the user's favorites. It first loads the topics
 * currently held for the uid. Two coroutines in the given scope then walk the series-and-playlists
 * favorites and the program favorites, subscribing to each item topic not yet held and striking
 * held ones off a shared list. After both are joined, whatever is left on that list is no longer
 * backed by a favorite and is unsubscribed, except three fixed topics. Subscribe and unsubscribe
 * calls are not awaited, so their results reach only the log.
 */
package app.messaging

import app.messaging2.messaging
import com.google.firebase.ktx.Firebase
import app.navigation.ContentType2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import logging.Logger as AppLogger
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import java.util.Collections

class TopicSubscriptionsCheck(
    val manager: FirebaseMessagingManagerImpl,
    val uid: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Both coroutines below remove from this list, so each call on it is synchronized; after
        // the joins it holds only topics that no favorite claimed.
        val subscriptions = Collections.synchronizedList(
            manager.getSubscriptionsUC.getSubscriptions(uid).toMutableList()
        )

        AppLogger.tag("FirebaseMessagingManager")
        AppLogger.d("List of firebase subscriptions topics: $subscriptions")

        // ---- Series ----
        val favSeriesDeferred = scope.async {
            // collectLatest drops work on a list once a newer one is emitted, and the join below
            // returns only when this flow completes.
            // The loader answers one list, so the flow holds that single list.
            flowOf(manager.getFavoritesBySectionUC(ContentType2.SeriesAndPlaylists))
                .distinctUntilChanged()
                .collectLatest { items ->

                    AppLogger.tag("FirebaseMessagingManager")
                    AppLogger.d(items.toString())

                    for (favoriteItem in items) {
                        // Items that are not a PlayableItem reach topicForItem as null, and a null
                        // topic leaves the item out.
                        val topic = manager.topicForItem(favoriteItem as? app.content.PlayableItem)

                        if (topic != null) {

                            // Example: held [ENV-PROD, A, B] with favorite topics A and C removes
                            // A and subscribes to C, leaving [ENV-PROD, B]; a second favorite with
                            // an already-held topic finds it removed and requests it again.
                            if (!subscriptions.contains(topic)) {

                                Firebase.messaging.subscribeToTopic(topic)
                                    .addOnSuccessListener {
                                        AppLogger.tag("FirebaseMessagingManager")
                                        AppLogger.d("Subscribed to topic: $topic")
                                    }
                                    .addOnFailureListener { topicFailed("Subscription to", topic, it) }

                            } else {
                                subscriptions.remove(topic)
                            }
                        }
                    }

                    // Throws CancellationException here if the scope was cancelled while the items
                    // were handled.
                    ensureActive()
                }
        }

        // ---- Programs ----
        val favProgramsJob = scope.async {
            // Runs the same pass as the series block for the Programs section, sharing the one
            // subscriptions list.
            flowOf(manager.getFavoritesBySectionUC(ContentType2.Programs))
                .collectLatest { items ->

                    AppLogger.tag("FirebaseMessagingManager")
                    AppLogger.d(items.toString())

                    for (favoriteItem in items) {
                        val topic = manager.topicForItem(favoriteItem as? app.content.PlayableItem)

                        if (topic != null) {

                            if (!subscriptions.contains(topic)) {

                                Firebase.messaging.subscribeToTopic(topic)
                                    .addOnSuccessListener {
                                        AppLogger.tag("FirebaseMessagingManager")
                                        AppLogger.d("Subscribed to topic: $topic")
                                    }
                                    .addOnFailureListener { topicFailed("Subscription to", topic, it) }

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

            // These three topics stay subscribed even when no favorite maps to them, so in the
            // example B alone is unsubscribed.
            if (obsoleteTopic != "ENV-PROD" &&
                obsoleteTopic != "FAVORITE-LIVE" &&
                obsoleteTopic != "FAVORITE-NEW-EPISODE"
            ) {

                // The success log runs only after the unsubscription succeeds, and nothing
                // here waits for it.
                Firebase.messaging
                    .unsubscribeFromTopic(obsoleteTopic)
                    .addOnSuccessListener {
                        AppLogger.tag("FirebaseMessagingManager")
                        AppLogger.d("Unsubscribed from topic: $obsoleteTopic")
                    }
                    .addOnFailureListener { topicFailed("Unsubscription from", obsoleteTopic, it) }
            }
        }
    }
}

// Logs a failed topic (un)subscription; action is "Subscription to" or "Unsubscription from".
internal fun topicFailed(action: String, topic: String, e: Exception) {
    // The tag is set again before each debug line.
    AppLogger.tag("FirebaseMessagingManager")
    AppLogger.d("$action topic: $topic FAILED")
    AppLogger.tag("FirebaseMessagingManager")
    AppLogger.d(e.toString())
}
