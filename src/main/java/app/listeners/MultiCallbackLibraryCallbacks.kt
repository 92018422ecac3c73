package app.listeners

// The branches the shrinker merged into MultiCallback that GameFragment's insets listener does not
// use: firebase-messaging's register-response reader (GmsRpc), firebase-database's auth token
// provider hand-off, firebase-crashlytics' breadcrumb proxy, and the OnSuccessListener wrapper of a
// topic-subscribe log lambda (FirebaseMessagingManagerImpl logs its subscriptions inline; nothing
// builds this one). The served libraries hold the originals; this file stays out of the build.
import android.os.Bundle
import android.util.Log
import app.messaging.SubscribeTopicLog
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import java.io.IOException

class MultiCallbackLibraryCallbacks(val delegate: Any) : com.google.firebase.inject.Deferred.DeferredHandler<Any?>, OnSuccessListener<Any?>, Continuation<Any?, Any?>, com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource {

    @Throws(Exception::class)
    override fun then(task: Task<Any?>): Any? {
        // A null bundle is treated as the service being unavailable.
        val bundle = task.getResult(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        // Keys are checked in order: registration_id, then unregistered, then error; the first
        // present one wins.
        bundle.getString("registration_id")?.let { return it }
        bundle.getString("unregistered")?.let { return it }
        val error = bundle.getString("error")
        when {
            "RST" == error -> throw IOException("INSTANCE_ID_RESET")
            error != null -> throw IOException(error)
        }
        // A bundle with none of the three keys is logged with a stack trace and reported as
        // unavailable.
        Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
        throw IOException("SERVICE_NOT_AVAILABLE")
    }

    override fun handle(result: com.google.firebase.inject.Provider<Any?>) {
        val trendingItemClicked = delegate as com.google.firebase.database.android.AndroidAuthTokenProvider
        trendingItemClicked.b.set(result.get() as com.google.firebase.auth.internal.InternalAuthProvider)
    }

    override fun registerBreadcrumbHandler(result: com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler) {
        val source = delegate as com.google.firebase.crashlytics.AnalyticsDeferredProxy
        // Adding to c and forwarding to b share one lock, so concurrent results stay in the same
        // order in both.
        synchronized(source) {
            if (source.breadcrumbSource is com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource) {
                source.breadcrumbHandlerList.add(result)
            }
            source.breadcrumbSource.registerBreadcrumbHandler(result)
        }
    }

    override fun onSuccess(p1: Any?) {
        (delegate as SubscribeTopicLog).invoke(p1)
    }
}
