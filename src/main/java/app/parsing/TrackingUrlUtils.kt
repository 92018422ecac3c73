/*
 * Rewrites tracking strings and expands type markers. remove edits an &-separated query, dropping
 * two parameters and resetting the send time. The retry helpers edit a comma-keyed segment that
 * runs to the next "~~" or the end, and incrementRetry reads the current count through
 * dateToNumber. valueChanged walks type parameters and inline classes using a visited set supplied
 * by the caller. The instance side only fulfils callback interfaces with empty or trivial bodies.
 */
package app.parsing

import android.net.Uri

import app.audio.usecase.GetAudiosBySeriesSeasonIdUCImpl

import com.airbnb.epoxy.a0_2
import com.google.gson.internal.i_2
import com.google.gson.internal.j_2

import descriptors.TypeVariable

import extractor.TimingListener

import it.android.gedi.onepodcast.domain.enumm.SortType

import java.util.regex.Pattern

import messages.ClassNames

import reflection.Reflection

import typecheck.ClassicTypeContext
import typecheck.TypeSystem

import typemodel.SimpleTypeMarker
import typemodel.TypeMarker

import typeresolve.InlineClasses

import types.KotlinType

import typeutil.TypeParameters

class TrackingUrlUtils : TimingListener, a0_2, j_2<Any> {

    override fun a(bundleToLog: String?) {}

    /**
     * A new i_2 is built on every call.
     */
    override fun e(): Any {
        return i_2<Any, Any>()
    }

    override fun stop() {}

    companion object {

        /** Drops the `&vtoff=` and `&rnd=` parameters and resets the send time in `&c62=`. */
        @JvmStatic
        fun remove(returnStrategy: String?): String? {
            var s1: String?
            if (returnStrategy != null && returnStrategy.contains("&c62=")) {
                // Only the last &c62= is handled; when more parameters follow, the segment is cut
                // before the next &, so "x=1&c62=a,b&z=2" gives "&c62=a,b".
                var s2 = returnStrategy.substring(returnStrategy.lastIndexOf("&c62="))
                if (Pattern.compile("&").split(s2).size >= 3) {
                    s2 = s2.substring(0, s2.indexOf("&", s2.indexOf("&") + 1))
                }
                // Two comma parts become "&c62=a,DEFAULTSENDTIME"; any other count keeps the first
                // part plus a trailing comma. String.replace swaps every occurrence of the segment
                // text.
                val ss = Pattern.compile(",").split(s2)
                s1 = returnStrategy.replace(
                    s2,
                    if (ss.size == 2) ss[0] + ",DEFAULTSENDTIME" else ss[0] + ","
                )
            } else {
                s1 = returnStrategy
            }
            if (s1 != null && s1.contains("&vtoff=")) {
                // The segment is taken from the original string, and the send-time edit leaves
                // this parameter's text alone, so it is still found in s1. Example:
                // "x=1&vtoff=5&rnd=9" first loses "&vtoff=5" and then "&rnd=9".
                val s2 = returnStrategy!!.substring(returnStrategy.lastIndexOf("&vtoff="))
                s1 = s1.replace(
                    if (Pattern.compile("&").split(s2).size >= 3) s2.substring(0, s2.indexOf("&", s2.indexOf("&") + 1)) else s2,
                    ""
                )
            }
            if (s1 != null && s1.contains("&rnd=")) {
                val s2 = returnStrategy!!.substring(returnStrategy.lastIndexOf("&rnd="))
                return s1.replace(
                    if (Pattern.compile("&").split(s2).size >= 3) s2.substring(0, s2.indexOf("&", s2.indexOf("&") + 1)) else s2,
                    ""
                )
            }
            return s1
        }

        @JvmStatic
        fun replaceRetryReason(s: String?, reason: String?): String? {
            var result = s
            // The segment runs from the last "retryreason," to the next "~~" or the end; a null
            // reason is written as "retryreason,null".
            if (s != null && s.contains("retryreason,")) {
                val s2 = s.substring(s.lastIndexOf("retryreason,"))
                result = s.replace(
                    if (s2.contains("~~")) s2.substring(0, s2.indexOf("~~")) else s2,
                    "retryreason," + reason
                )
            }
            return result
        }

        /** Reads the retry count from the `retry,` segment, 0 when there is none. */
        @JvmStatic
        fun dateToNumber(s: String?): Int {
            if (s != null && s.contains("retry,")) {
                val s1 = s.substring(s.lastIndexOf("retry,"))
                // Example: "a~~retry,3~~b" gives the segment "retry,3" and returns 3; a segment
                // with extra commas returns 0, and a non-numeric count makes parseInt throw
                // NumberFormatException.
                val ss = Pattern.compile(",").split(
                    if (s1.contains("~~")) s1.substring(0, s1.indexOf("~~")) else s1
                )
                if (ss.size == 2) {
                    return Integer.parseInt(ss[1])
                }
            }
            return 0
        }

        /**
         * Returns what type stands for after following type-parameter upper bounds and
         * inline-class underlying types, or null when a type constructor is met a second time.
         * visited is shared by every recursive call, so each query needs a fresh set.
         */
        @JvmStatic
        fun valueChanged(type: TypeMarker, visited: HashSet<Any?>): TypeMarker? {
            val context = ClassicTypeContext.INSTANCE
            val constructor = context.typeConstructor(type)
            if (visited.add(constructor)) {
                val parameter = TypeSystem.Defaults.typeParameterOf(constructor)
                if (parameter == null) {
                    // A plain class returns type unchanged; an inline class recurses into its
                    // underlying type.
                    if (TypeSystem.Defaults.isInlineClass(constructor)) {
                        if (type !is KotlinType) {
                            val builder = StringBuilder("ClassicTypeSystemContext couldn't handle: ")
                                .append(type).append(", ")
                            val c = type.javaClass
                            val s = ClassNames.appendClassName(Reflection.FACTORY, c, builder)
                            throw IllegalArgumentException(s.toString())
                        }
                        val underlying = InlineClasses.underlyingType(type) ?: return null
                        val expanded = valueChanged(underlying, visited) ?: return null
                        if (!TypeSystem.Defaults.isNullable(type)) {
                            return expanded
                        }
                        // A nullable inline class over a non-null, non-primitive type gives that
                        // type made nullable; otherwise type itself is returned.
                        if (!TypeSystem.Defaults.isNullable(expanded) &&
                            (expanded !is SimpleTypeMarker || !TypeSystem.Defaults.isPrimitive(expanded))
                        ) {
                            return context.makeNullable(expanded)
                        }
                    }
                    return type
                }
                if (parameter !is TypeVariable) {
                    val builder = StringBuilder("ClassicTypeSystemContext couldn't handle: ")
                        .append(parameter).append(", ")
                    val c = parameter.javaClass
                    val s = ClassNames.appendClassName(Reflection.FACTORY, c, builder)
                    throw IllegalArgumentException(s.toString())
                }
                val upperBound = TypeParameters.upperBound(parameter)
                val expanded = valueChanged(upperBound, visited)
                if (expanded != null) {
                    // i is 1 when the bound is an inline class or a primitive simple type.
                    val i = if (!TypeSystem.Defaults.isInlineClass(context.typeConstructor(upperBound)) &&
                        (upperBound !is SimpleTypeMarker || !TypeSystem.Defaults.isPrimitive(upperBound))
                    ) 0 else 1
                    // A nullable parameter whose bound is of that kind and expands to a primitive
                    // gets the bound made nullable, not a nullable primitive.
                    if (expanded is SimpleTypeMarker && TypeSystem.Defaults.isPrimitive(expanded) &&
                        TypeSystem.Defaults.isNullable(type) && i != 0
                    ) {
                        return context.makeNullable(upperBound)
                    }
                    if (!TypeSystem.Defaults.isNullable(expanded)) {
                        if (type is SimpleTypeMarker && TypeSystem.Defaults.isMarkedNullable(type)) {
                            return context.makeNullable(expanded)
                        }
                    }
                    return expanded
                }
            }
            return null
        }

        /** Increments the retry count in the `retry,` segment. */
        @JvmStatic
        fun incrementRetry(s: String?): String? {
            var result = s
            if (s != null && s.contains("retry,")) {
                val s1 = s.substring(s.lastIndexOf("retry,"))
                // Example: "retry,3~~x" becomes "retry,4~~x", and a bare "retry," becomes
                // "retry,1".
                result = s.replace(
                    if (s1.contains("~~")) s1.substring(0, s1.indexOf("~~")) else s1,
                    "retry," + (dateToNumber(s) + 1)
                )
            }
            return result
        }

        @JvmStatic
        fun separate(callback: Int?): Int {
            if (callback != null) {
                return callback
            } else {
                return 0
            }
        }

        @JvmStatic
        suspend fun filterLambda(
            objSnap: GetAudiosBySeriesSeasonIdUCImpl,
            listener: Long,
            objType: SortType,
            isShow: Int?,
            dest: Int
        ): Any? {
            // The third argument is always 1, and the flag is true only when bit 0x10 of dest is
            // clear.
            return objSnap.mTypeTo(
                listener,
                objType,
                1,
                isShow,
                (dest and 0x10) == 0
            )
        }

        @JvmStatic
        fun sourceEvent(l: Uri?): Boolean {
            return l != null && "content" == l.scheme && "media" == l.authority
        }
    }


}
