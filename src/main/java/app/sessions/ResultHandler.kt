/*
 * Implements many single-method callback interfaces in one class, and the kind field picks the
 * branch in accept and createExtractors. The secondary constructors ignore their arguments and
 * only set kind to 4 or 3. The companion holds separate helpers for brightness names, parcel
 * binders, string building and flag reads, and shares no state with instances.
 */
package app.sessions

import android.graphics.Bitmap
import android.os.Parcel

import androidx.datastore.preferences.protobuf.s_2

import app.tasks.TaskCallback

import binder.RemoteObject

import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.sessions.FirebaseSessionsRegistrar

import container.ContainerExtractor

import data.BitmapDecoding

import decoder.ReuseEvaluation

import di.Container
import di.Provider

import extractor.Extractor
import extractor.ExtractorFactory

import flags.FlagStore

import graph.Node

import image.ImageDecoderException

import java.io.IOException

import kotlin.jvm.internal.Intrinsics

import logging.Logger2

import media.Descriptor
import media.MalformedDataException

import playback.PlaybackListener

import stream.StreamExtractor

import util.Consumer
import util.ListenerSet

class ResultHandler(@JvmField val kind: Int) : RangeValidator.Callback, ExtractorFactory, ListenerSet.Event<Any?>,
    Consumer<Any?>, OnFailureListener, Provider<Any?>, Node.Dispatcher {

    constructor(listener: PlaybackListener.EventTime) : this(4)
    constructor(listener: PlaybackListener.EventTime, source: Descriptor, callback: ReuseEvaluation) : this(3)

    companion object {
        @JvmStatic
        fun parseBrightness(s: String?): Int {
            // Each value from s_2.b(2) is turned into a name, 1 as "Brightness.light" and 2 as
            // "Brightness.dark", and the first match wins. "Brightness.dark" gives 2, and an
            // unknown name throws NoSuchFieldException.
            for (i in s_2.b(2)) {
                val name = when (i) {
                    1 -> "Brightness.light"
                    2 -> "Brightness.dark"
                    else -> throw NullPointerException()
                }
                if (name == s) {
                    return i
                }
            }
            throw NoSuchFieldException("No such Brightness: " + s)
        }

        @JvmStatic
        fun readRemoteObject(parcel: Parcel): RemoteObject {
            val remoteObject = RemoteObject.Stub.asInterface(parcel.readStrongBinder())
            // The parcel is recycled here, so the caller must not read it afterwards.
            parcel.recycle()
            return remoteObject
        }

        @JvmStatic
        fun appendNumber(prefix: String?, value: Long, suffix: String?): StringBuilder {
            // Example: "id=", 42 and ";" give "id=42;"; a null prefix makes the StringBuilder
            // constructor throw.
            return java.lang.StringBuilder(prefix).append(value).append(suffix)
        }

        @JvmStatic
        fun requireFlag(reader: FlagStore.Reader, index: Int, message: String): Boolean {
            val flag = reader.getFlag(index)
            // A null flag fails here with message instead of being returned.
            Intrinsics.checkNotNullExpressionValue(flag, message)
            return flag
        }
    }

    override fun isValid(
        drawableLayoutRes: Int,
        path: Int,
        layoutRes: Int,
        width: Int,
        height: Int
    ): Boolean {
        return false
    }

    override fun accept(optionAt: Any?) {
        val callback = optionAt as TaskCallback
        // Kind 5 activates the callback; every other kind deactivates it.
        when (kind) {
            5 -> callback.onActivated()
            else -> callback.onDeactivated()
        }
    }

    override fun dispatch(participants: Node.Visitor, title: Node, userId: Boolean) {
        participants.visit(title)
    }

    @Throws(ImageDecoderException::class)
    fun decodeBitmap(starred: Int, data: ByteArray): Bitmap {
        try {
            // Malformed data is rethrown with both lengths in the message, such as data.length =
            // 100, input length = 80; an IOException is wrapped as it is.
            return BitmapDecoding.decode(starred, data)
        } catch (e: MalformedDataException) {
            throw ImageDecoderException(
                "Could not decode image data with BitmapFactory. (data.length = ${data.size}, input length = ${starred})",
                e
            )
        } catch (c: IOException) {
            throw ImageDecoderException(c)
        }
    }

    override fun createExtractors(): Array<Extractor> {
        // Kind 2 yields a container extractor and any other kind a stream extractor, in a new
        // array on each call.
        return when (kind) {
            2 -> arrayOf<Extractor>(ContainerExtractor())
            else -> arrayOf<Extractor>(StreamExtractor())
        }
    }

    override fun schedule(container: Container): Any? {
        return FirebaseSessionsRegistrar.a(container)
    }

    override fun invoke(drawable: Any?) {
        val listener = drawable as PlaybackListener
        when (kind) {
            3 -> listener.javaClass
            else -> listener.javaClass
        }
    }

    override fun onFailure(task: Exception) {
        val logger = Logger2.instance
        // The tag is set before each log call, giving one line for the topic failure and one for
        // the exception text.
        logger.tag("FirebaseMessagingManager")
        logger.log("Subscription to topic: " + "FAVORITE-NEW-EPISODE" + " FAILED")
        logger.tag("FirebaseMessagingManager")
        logger.log(task.toString())
    }

}
