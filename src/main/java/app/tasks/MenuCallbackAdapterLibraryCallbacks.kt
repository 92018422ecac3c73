/*
 * Each callback casts the one constructor value, source, to the type that callback needs, so an
 * instance serves only the callback that matches what it was built with; any other call throws
 * ClassCastException.
 */
package app.tasks

// The branches the shrinker merged into MenuCallbackAdapter besides the toolbar menu click:
// firebase-sessions' EventGDTLogger transform, a media3 ListenerSet event, firebase-messaging's
// WithinAppServiceConnection bind request, play-services-tasks' await latch, an OnSuccessListener
// wrapper, and androidx.core's InputConnectionCompat.commitContent. The served libraries hold the
// originals; nothing in the app builds this one, so this file stays out of the build.
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import content.ContentInfo
import content.ViewContent
import inputcontent.InputContentInfo
import java.util.concurrent.CountDownLatch
import media.ListenerSet
import player.PlayerEvents
import sessions.SessionEvent
import sessions.SessionEvents
import transport.Transformer

class MenuCallbackAdapterLibraryCallbacks(val source: Any?) : ListenerSet.Event, OnSuccessListener<Any?>, OnCompleteListener<Any?>, Transformer, Continuation<Any?, Any?> {
    /**
     * Encodes the session event to a string, logs it, then returns its UTF-8 bytes as the
     * transformed payload.
     */
    override fun apply(input: Any?): Any? { val s = SessionEvents.SESSION_EVENT_ENCODER.encode(input as SessionEvent); Log.d("EventGDTLogger", "Session Event: $s"); return s.toByteArray(Charsets.UTF_8) }
    override fun invoke(p0: Any?) { (p0 as PlayerEvents.Listener).onSecondaryStateChanged((source as PlayerSnapshot).secondaryState) }
    /**
     * trySetResult does not throw if the bind request's task is already complete, so repeated
     * completions are tolerated.
     */
    override fun onComplete(p0: Task<Any?>) { (source as com.google.firebase.messaging.WithinAppServiceConnection.BindRequest).taskCompletionSource.trySetResult(null) }
    override fun onSuccess(p0: Any?) { (source as ResultCallback).invoke(p0)}
    /**
     * Counts the latch down whatever the task's outcome, so a waiter is released on failure too.
     */
    override fun then(p0: Task<Any?>): Any? { (source as CountDownLatch).countDown(); return null }
    /**
     * With flag bit 1 on API 25 and up, read permission is requested first and a failure returns
     * false; the extras are copied before the unwrapped info is added, so the caller's bundle is
     * left untouched. The result is true only when performReceiveContent hands nothing back.
     */
    fun commitContent(info: InputContentInfo, p1: Int, p2: Bundle?): Boolean { var bundle = p2; if (Build.VERSION.SDK_INT >= 25 && (p1 and 1) != 0) { try { info.impl.requestPermission() } catch (e: Exception) { Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e); return false }; val info2 = info.impl.unwrap() as Parcelable; bundle = if (bundle == null) { Bundle() } else { Bundle(bundle) }; bundle!!.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info2) }; val impl = info.impl; val clip = ClipData(info.impl.description, ClipData.Item(impl.getContentUri())); val builder: ContentInfo.Builder = if (Build.VERSION.SDK_INT >= 31) { ContentInfo.PlatformBuilder(clip, 2) } else { ContentInfo.LegacyBuilder().apply { clipData = clip; sourceType = 2 } }; builder.setLinkUri(impl.getLinkUri()); builder.setExtras(bundle); return ViewContent.performReceiveContent(source as AppCompatEditText, builder.build()) == null }
}
