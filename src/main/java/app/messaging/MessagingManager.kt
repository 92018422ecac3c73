/*
 * Declares the token and topic-subscription operations that a messaging implementation must
 * provide.
 */
package app.messaging

interface MessagingManager {
    fun registerToken()
    fun unsubscribeTopic(topic: String)
    fun updateToken()
    fun addSubscription(topic: String)
}
