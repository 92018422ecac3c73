package app.tasks

// The branches the shrinker merged into TaskCallbackAdapter besides the IMA content progress and the
// topic-unsubscribe failure log: media3-session's session/controller tasks and ListenerSet events,
// firebase-messaging's WakeLockHolder, firebase-config's fetch-and-activate continuation and an
// OnSuccessListener wrapper. The served libraries hold the originals; nothing in the app builds
// this one, so this file stays out of the build.
import android.content.Intent
import android.os.RemoteException
import collect.Empty
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import config.RemoteConfigClient
import continuations.ActivateContinuation
import media.Consumer
import media.ListenerSet
import player.MediaItemMetadata
import player.PlayerEvents

class TaskCallbackAdapterLibraryCallbacks(val source: Any?) : ListenerSet.Event, PlayerCoroutineHelper.StubTask, ControllerPolicy.SessionCall, Consumer, OnSuccessListener<Any?>, OnCompleteListener<Any?>, SuccessContinuation<Any?, Any?> {
    override fun handle(p0: MediaSessionImpl, p1: MediaSessionHolder.ControllerInfo, p2: Int): Any? { return p0.onCommand(p1, source as Empty) }
    override fun accept(p0: Any?) { (p0 as PlayerInfoListener).onMetadataChanged(source as MediaItemMetadata) }
    @Throws(RemoteException::class)
    override fun execute(p0: MediaTree, p1: Int) { p0.deliver((source as PlayerCoroutineHelper).stub, p1) }
    override fun invoke(p0: Any?) { (p0 as PlayerEvents.Listener).onPrimaryStateChanged((source as PlayerSnapshot).primaryState) }
    override fun onComplete(p0: Task<Any?>) { com.google.firebase.messaging.WakeLockHolder.completeWakefulIntent(source as Intent) }
    override fun onSuccess(p0: Any?) { (source as ValueCallback).invoke(p0)}
    /**
     * Both caches are read up front; the continuation runs on the client's executor once both
     * tasks finish, whether they succeed or fail.
     */
    @Suppress("UNCHECKED_CAST")
    override fun then(p0: Any?): Task<Any?> { val w = source as RemoteConfigClient; val task = w.fetchedCache.get(); val task1 = w.activatedCache.get(); return Tasks.whenAllComplete(task, task1).continueWithTask(w.executor, ActivateContinuation(w, task, task1)) as Task<Any?> }
}
