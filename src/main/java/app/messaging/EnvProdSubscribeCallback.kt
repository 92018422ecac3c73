/*
 * Success listener that logs, under the FirebaseMessagingManager tag, a completed subscription to
 * the ENV-PROD topic.
 */
package app.messaging

import logging.Logger as Logger2

object EnvProdSubscribeCallback : ((Void?) -> Unit) {
    override operator fun invoke(it: Void?) {
        Logger2.tag("FirebaseMessagingManager")
        Logger2.debug("Subscribed to topic: ENV-PROD")
    }
}
