package app.tasks

import app.ads.ImaService
import android.content.Intent
import android.os.RemoteException
import collect.Empty
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import config.RemoteConfigClient
import continuations.ActivateContinuation
import logging.Logger as Logger2
import media.Consumer
import media.ListenerSet
import player.MediaItemMetadata
import player.PlayerEvents

/**
 * Each method casts source to the one type it expects, so an instance only works for the interface
 * it was built for.
 */
class TaskCallbackAdapter(val source: Any?) : ListenerSet.Event, PlayerCoroutineHelper.StubTask, ControllerPolicy.SessionCall, Consumer, OnSuccessListener<Any?>, OnCompleteListener<Any?>, SuccessContinuation<Any?, Any?>, ContentProgressProvider, OnFailureListener {
    override fun handle(p0: MediaSessionImpl, p1: MediaSessionHolder.ControllerInfo, p2: Int): Any? { return p0.onCommand(p1, source as Empty) }
    override fun accept(p0: Any?) { (p0 as PlayerInfoListener).onMetadataChanged(source as MediaItemMetadata) }
    @Throws(RemoteException::class)
    override fun execute(p0: MediaTree, p1: Int) { p0.deliver((source as PlayerCoroutineHelper).stub, p1) }
    /**
     * Both values are read from the player on every poll; nothing is cached.
     */
    override fun getContentProgress(): VideoProgressUpdate { val ima = source as ImaService; return VideoProgressUpdate(ima.exoPlayer.currentPosition, ima.exoPlayer.duration) }
    override fun invoke(p0: Any?) { (p0 as PlayerEvents.Listener).onPrimaryStateChanged((source as PlayerSnapshot).primaryState) }
    override fun onComplete(p0: Task<Any?>) { com.google.firebase.messaging.WakeLockHolder.completeWakefulIntent(source as Intent) }
    /**
     * The tag is set before each line, so the topic and the exception text are logged as two
     * tagged messages.
     */
    override fun onFailure(p0: Exception) { Logger2.tree.tag("FirebaseMessagingManager"); Logger2.tree.debug("Unsubscription from topic: ${source as String} FAILED"); Logger2.tree.tag("FirebaseMessagingManager"); Logger2.tree.debug(p0.toString()) }
    override fun onSuccess(p0: Any?) { (source as ValueCallback).invoke(p0)}
    /**
     * Both caches are read up front; the continuation runs on the client's executor once both
     * tasks finish, whether they succeed or fail.
     */
    @Suppress("UNCHECKED_CAST")
    override fun then(p0: Any?): Task<Any?> { val w = source as RemoteConfigClient; val task = w.fetchedCache.get(); val task1 = w.activatedCache.get(); return Tasks.whenAllComplete(task, task1).continueWithTask(w.executor, ActivateContinuation(w, task, task1)) as Task<Any?> }
}
