/*
 * Manages this app's Firebase Cloud Messaging token and topic subscriptions. Construction always
 * subscribes to ENV-PROD, and subscribes to FAVORITE-LIVE and FAVORITE-NEW-EPISODE only when the
 * matching FlagStore flags are set. Each public operation first requests the current token. Only
 * when that request succeeds does it launch work in a scope built from the shared IO context.
 * registerToken and updateToken pass this manager and the token on to TopicSubscriptionsCheck and
 * TopicsDeleteJob, and topicForItem turns a content item into a topic name.
 */
package app.messaging

import app.content.PlayableItem
import app.content.Playlist
import app.favorites.FavoritesLoader
import app.messaging2.messaging
import com.google.firebase.ktx.Firebase
import app.settings.FlagStore
import app.subscription.usecase.GetSubscriptionsUseCase
import it.android.gedi.onepodcast.domain.model.content.Program
import it.android.gedi.onepodcast.domain.model.content.Series
import logging.Logger as Logger2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class FirebaseMessagingManagerImpl(
    val getSubscriptionsUC: GetSubscriptionsUseCase,
    val getFavoritesBySectionUC: FavoritesLoader,
    val appRepository: FlagStore
) : MessagingManager {

    /**
     * Every scope this class creates shares this context, so all launched coroutines run on the IO
     * dispatcher as children of one SupervisorJob, and one failing job does not cancel the others.
     */
    val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    /**
     * Builds the topic from the item's kind and id: a Series with id 42 gives "series-42" and a
     * Program with id 7 gives "program-7", while null or any other type gives null.
     */
    fun topicForItem(item: PlayableItem?): String? {
        return when (item) {
            is Series -> {
                "series-${item.id}"
            }

            is Playlist -> {
                "playlist-${item.id}"
            }

            is Program -> {
                "program-${item.id}"
            }

            else -> {
                null
            }
        }
    }

    override fun registerToken() {
        // The catch only sees exceptions thrown while requesting the token or attaching the
        // listener; if the token task fails, the success listener is simply never called.
        try {
            Firebase.messaging.token
                .addOnSuccessListener { token ->
                    val msg = "FirebaseMessaging token: $token"
                    Logger2.tag("FirebaseMessagingManager")
                    Logger2.debug(msg)
                    // The check starts only after a token exists and receives both this manager
                    // and that token.
                    CoroutineScope(coroutineContext).launch { TopicSubscriptionsCheck(this@FirebaseMessagingManagerImpl, token)(this) }
                }
        } catch (e: Exception) {
            Logger2.tag("FirebaseMessagingManager")
            Logger2.error(e)
        }
    }

    override fun unsubscribeTopic(topic: String) {
        try {
            Firebase.messaging.token
                .addOnSuccessListener {
                    // The token value is not used here; fetching it only gates the delete job.
                    CoroutineScope(coroutineContext).launch { TopicDeleteJob(topic)(this) }
                }
        } catch (e: Exception) {
            Logger2.tag("FirebaseMessagingManager")
            Logger2.error(e)
        }
    }

    override fun updateToken() {
        try {
            Firebase.messaging.token
                .addOnSuccessListener { token ->
                    CoroutineScope(coroutineContext).launch { TopicsDeleteJob(this@FirebaseMessagingManagerImpl, token)(this) }
                }
        } catch (e: Exception) {
            Logger2.tag("FirebaseMessagingManager")
            Logger2.error(e)
        }
    }

    override fun addSubscription(topic: String) {
        try {
            Firebase.messaging.token
                .addOnSuccessListener {
                    // The coroutine only starts the subscription and attaches listeners; the
                    // result arrives later and is only logged.
                    CoroutineScope(coroutineContext).launch {
                        val task = Firebase.messaging.subscribeToTopic(topic)
                        task
                            .addOnSuccessListener {
                                Logger2.tag("FirebaseMessagingManager")
                                Logger2.debug("Subscribed to topic: $topic")
                            }
                            .addOnFailureListener {
                                Logger2.tag("FirebaseMessagingManager")
                                Logger2.error(it)
                            }
                    }
                }
        } catch (e: Exception) {
            Logger2.tag("FirebaseMessagingManager")
            Logger2.error(e)
        }
    }

    /**
     * Runs once at construction, so the two flags are read only here, and changing them later does
     * not change these subscriptions for this instance.
     */
    init {
        Firebase.messaging
            .subscribeToTopic("ENV-PROD")
            .addOnSuccessListener(EnvProdSubscribeCallback)
            .addOnFailureListener {
                Logger2.tag("FirebaseMessagingManager")
                Logger2.error(it)
            }
        if (appRepository.isNotificationNewFavProgramOnAir) {
            Firebase.messaging
                .subscribeToTopic("FAVORITE-LIVE")
                .addOnSuccessListener(FavoriteLiveSubscribeCallback)
                .addOnFailureListener {
                    Logger2.tag("FirebaseMessagingManager")
                    Logger2.error(it)
                }
        }
        if (appRepository.isNotificationNewEpisodeFavSerie) {
            Firebase.messaging
                .subscribeToTopic("FAVORITE-NEW-EPISODE")
                .addOnSuccessListener(FavoriteNewEpisodeSubscribeCallback)
                .addOnFailureListener {
                    Logger2.tag("FirebaseMessagingManager")
                    Logger2.error(it)
                }
        }
    }
}
