/*
 * One object serves two unrelated callbacks. As a ContentProgressProvider it reports an ImaService
 * player's current position and duration, and as an OnFailureListener it logs a failed topic
 * unsubscription.
 */
package app.tasks

import app.ads.ImaService
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.gms.tasks.OnFailureListener
import logging.Logger as Logger2

class TaskCallbackAdapter(val source: Any?) : ContentProgressProvider, OnFailureListener {
    override fun getContentProgress(): VideoProgressUpdate { val ima = source as ImaService; return VideoProgressUpdate(ima.exoPlayer.currentPosition, ima.exoPlayer.duration) }
    /**
     * Here source must be the topic name String, while getContentProgress casts it to ImaService,
     * so each instance can fill only one of the two roles.
     */
    override fun onFailure(p0: Exception) { Logger2.tree.tag("FirebaseMessagingManager"); Logger2.tree.debug("Unsubscription from topic: ${source as String} FAILED"); Logger2.tree.tag("FirebaseMessagingManager"); Logger2.tree.debug(p0.toString()) }
}
