/*
 * Serves five unrelated callback interfaces from one object. Each method casts the single
 * constructor argument to the type its own callback needs, so an instance works only through the
 * interface that matches what it was built with. A call through any other interface fails with
 * ClassCastException. The methods share no state and need no call order.
 */
package app.main.coroutines

// The media3, sqlite and Play services branches of MainActivityCallbackAdapter: copies of those
// libraries' internals (the shrinker merged them into one class); the served libraries hold the originals.
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import androidx.media3.session.PlayerInfo
import V1.c0_2
import V1.d0_2
import androidx.media3.session.MediaLibraryServiceLegacyStub
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import android.content.Context
import android.graphics.Bitmap
import com.google.android.gms.tasks.OnSuccessListener

class MainActivityLibraryCallbacks(private val targetInstance: Any) :
    androidx.sqlite.db.SupportSQLiteOpenHelper.Factory, ListenerSet.Event<Player.Listener>, com.google.common.util.concurrent.AsyncFunction<Any?, Any?>, OnSuccessListener<Any?>, androidx.media3.datasource.cache.CacheWriter.ProgressListener {
    /**
     * Only result code 0 with a non-null value yields an item; every other result completes the
     * future with null rather than failing it.
     */
    override fun apply(input: Any?): ListenableFuture<Any?> {
        val result = input as androidx.media3.session.LibraryResult<*>
        val session = targetInstance as MediaLibraryServiceLegacyStub
        androidx.media3.common.util.Assertions.checkNotNull(result, "LibraryResult must not be null")
        val future = SettableFuture.create<Any?>()
        if (result.resultCode == 0) {
            val value = result.value
            if (value != null) {
                val mediaItem = value as MediaItem
                val artworkData = mediaItem.mediaMetadata.artworkData
                // With no artwork bytes there is no bitmap to wait for, so the item is converted
                // at once without an icon.
                if (artworkData == null) {
                    future.set(androidx.media3.session.LegacyConversions.convertToBrowserItem(mediaItem, null))
                    return future
                }
                val bitmapFuture: ListenableFuture<Bitmap> = session.H.m.b(artworkData)
                // The returned future is completed later by these listeners; directExecutor runs
                // each one on whatever thread completes the future it watches.
                val executor = com.google.common.util.concurrent.MoreExecutors.directExecutor()
                future.addListener(c0_2(0, future, bitmapFuture), executor)
                bitmapFuture.addListener(d0_2(bitmapFuture, future, mediaItem), executor)
                return future
            }
        }
        future.set(null)
        return future
    }

    override fun onProgress(contentLength: Long, bytesDownloaded: Long, newBytes: Long) {
        // With no listener set, nothing is reported. The percentage is bytesDownloaded * 100 /
        // contentLength, so 250 of 1000 bytes gives 25.0. An unknown length (-1) or a zero length
        // gives -1 instead.
        val listener = (targetInstance as androidx.media3.exoplayer.offline.ProgressiveDownloader).progressListener ?: return
        listener.onProgress(
            contentLength,
            bytesDownloaded,
            if (contentLength != -1L && contentLength != 0L) bytesDownloaded * 100.0f / contentLength else -1.0f
        )
    }

    override fun create(configuration: androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration): androidx.sqlite.db.SupportSQLiteOpenHelper {
        val context = targetInstance as Context
        val callback = configuration.callback
        // Both checks run before any helper is built, so a bad configuration fails at once with
        // IllegalArgumentException; an empty name counts as missing.
        if (callback == null) {
            throw IllegalArgumentException("Must set a callback to create the configuration.")
        }
        val name = configuration.name
        if (name == null || name.isEmpty()) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration(context, name, callback, true, true)
        return androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper(context, name, callback, true, true)
    }

    /**
     * ListenerSet calls this once for each registered listener, passing the same player-info value
     * to each.
     */
    override fun invoke(listener: Player.Listener) {
        listener.D((targetInstance as PlayerInfo).q)
    }

    /**
     * The target must be a one-argument function; only its Function1 type is checked at runtime,
     * not its argument type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        (targetInstance as (Any?) -> Unit).invoke(result)
    }
}
