/*
 * Gathers unrelated callbacks in Callback2, a class with no fields, so no state passes between its
 * methods; each override delegates to another component or adjusts margins from window insets.
 * Companion helpers compute sizes, look up attribute ordinals, read bundle values and build
 * prefixed strings.
 */
package app.ui2

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.Checks
import app.common.ScreenProvider
import app.components.ConnectionCallbacks
import app.components.Transport
import app.insets.RequestDispatcher
import app.insets.ResultCallback
import app.payloads.Payload
import app.tasks.PlayerCoroutineHelper
import app.tasks.TaskRunner
import app.util.getDimensionPixelSize2
import com.airbnb.epoxy.EpoxyModel
import com.google.ads.interactivemedia.v3.internal.zzabw
import com.google.android.gms.internal.play_billing.zzgr
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import it.garsatix.radiodeejay.presentation.ui.podcast.PodcastController
import kotlin.jvm.internal.Intrinsics
import library.version.LibraryVersionComponents
import org.xml.sax.Attributes

class Callback2 : ConnectionCallbacks, ScreenProvider.Listener<Payload>, TaskRunner.Listener,
    LibraryVersionComponents.ContextVersionProvider, ResultCallback,
    EpoxyModel.SpanSizeOverrideCallback {

    override fun onConnectionReady(helper: PlayerCoroutineHelper) {
        // A disconnected helper returns before the looper check, so only connected ones enforce
        // it.
        if (!helper.isConnected()) return
        val state = helper.getConnectionState()
        // Has to be called on the looper of the connection's handler.
        Checks.checkState(Looper.myLooper() == state.handler.looper)
        state.delegate.javaClass
    }

    override fun provideVersion(context: Context): String {
        val installer = context.packageManager.getInstallerPackageName(context.packageName)
        // A null installer name or a null result from FirebaseCommonRegistrar.a yields an empty
        // string instead of null.
        return installer?.let { FirebaseCommonRegistrar.a(it) }.orEmpty()
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int =
        PodcastController.spanSize(totalSpanCount, position, itemCount)

    override fun onApplyInsets(view: View, windowInsets: RequestDispatcher): RequestDispatcher {
        val titleView = view.findViewById<TextView>(2131362637)
        val layoutParams = titleView.layoutParams
        val constraintParams: ViewGroup.MarginLayoutParams? =
            if (layoutParams is ConstraintLayout.LayoutParams) layoutParams else null
        val impl = windowInsets.impl
        // Only a title laid out in a ConstraintLayout gets the new top margin, the dimension plus
        // the top inset; for example, 16 px and a 24 px inset give 40.
        if (constraintParams != null) {
            val top = impl.getInsets(7).top
            constraintParams.topMargin = getDimensionPixelSize2(2131166175) + top
        }
        if (constraintParams != null) {
            titleView.layoutParams = constraintParams
        }
        val frameParams = view.layoutParams as? FrameLayout.LayoutParams
        // The bottom margin is replaced by the bottom inset, not added to it, and only when the
        // view sits in a FrameLayout.
        if (frameParams != null) {
            frameParams.bottomMargin = impl.getInsets(7).bottom
        }
        if (frameParams != null) {
            view.layoutParams = frameParams
        }
        return RequestDispatcher.CONSUMED
    }

    override fun create(transport: Transport): Any? = TransportRegistrar.b(transport)

    override fun invoke(packet: Payload) {
        packet.javaClass
    }

    companion object {
        /**
         * Adds first and second to zzabw.zzw(value); the sum wraps on Int overflow.
         */
        @JvmStatic
        fun imaFieldSize(value: Int, first: Int, second: Int): Int =
            zzabw.zzw(value) + first + second

        /**
         * The result follows the declaration order of the XmlHandler.Attribute entries, so
         * reordering them changes it.
         */
        @JvmStatic
        fun attributeOrdinal(attributes: Attributes, index: Int): Int =
            XmlHandler.Attribute.fromName(attributes.getLocalName(index)).ordinal

        @JvmStatic
        fun bundleValue(
            bundle: Bundle?,
            bundleName: String?,
            value: String?,
            valueName: String?,
            key: String?,
        ): Any? {
            // Each check throws NullPointerException naming bundleName or valueName, with bundle
            // checked first, so the later !! cannot fail.
            Intrinsics.checkNotNullParameter(bundle, bundleName)
            Intrinsics.checkNotNullParameter(value, valueName)
            return bundle!!.get(key)
        }

        /**
         * A null type is appended as "null"; for example, prefix "got " with String::class.java
         * gives "got class java.lang.String".
         */
        @JvmStatic
        fun prefixed(type: Class<*>?, prefix: String): String =
            StringBuilder(prefix).append(type).toString()

        /**
         * Same shape as imaFieldSize, but the base size comes from zzgr.zzz.
         */
        @JvmStatic
        fun billingFieldSize(value: Int, first: Int, second: Int): Int =
            zzgr.zzz(value) + first + second
    }
}
