/*
 * Groups unrelated static helpers with a W4.L_2 implementation whose zza result is chosen by type.
 * appendObjectInfo writes a short label for an object, collectWithDefaults turns mask bits into
 * arguments for RelatedAudiosLoader, interleave merges two strings character by character and
 * createDataStore builds a t0.c_2 with a coroutine scope.
 */
package app.databinding

import app.audio2.RelatedAudiosLoader
import app.content.PlayableItem
import com.google.android.gms.internal.measurement.zzow
import com.google.android.gms.internal.measurement.zzqg
import com.google.android.gms.internal.measurement.zzrr

class ValueHelper(@JvmField val type: Int) : W4.L_2 {

    /**
     * Types 4 to 7 each pick a different source, with 5 and 6 converted to Int; any other type
     * falls through to zzqg.zza().
     */
    override fun zza(): Any? {
        when (this.type) {
            4 -> return zzrr.zza()
            5 -> return zzow.zzae().toInt()
            6 -> return zzow.zzm().toInt()
            7 -> return zzow.zzat()
            else -> return zzqg.zza()
        }
    }

    companion object {
        @JvmStatic
        fun appendObjectInfo(builder: StringBuilder, obj: Any?) {
            if (obj == null) {
                builder.append("null")
                return
            }
            var simpleName: String = obj.javaClass.getSimpleName()
            // Anonymous classes have an empty simple name, so the binary name is cut after its
            // last dot, e.g. a.b.Outer$1 becomes Outer$1.
            if (simpleName.length <= 0) {
                simpleName = obj.javaClass.name
                val lastIndexOf: kotlin.Int = simpleName.lastIndexOf('.')
                if (lastIndexOf > 0) {
                    simpleName = simpleName.substring(lastIndexOf + 1)
                }
            }
            builder.append(simpleName)
            builder.append('{')
            builder.append(Integer.toHexString(System.identityHashCode(obj)))
        }

        // Applies the defaults selected by the mask bits before loading.
        @JvmStatic
        suspend fun collectWithDefaults(
            loader: RelatedAudiosLoader,
            item: PlayableItem,
            audiosWithCurrent: Int,
            raw: Int
        ): Any? {
            // Bit 4 of raw turns off the cache and bit 8 forces audiosWithCurrent to 1; with raw
            // 12, both apply.
            val useCache: kotlin.Boolean = (raw and 4) == 0
            var audiosWithCurrent2: kotlin.Int = audiosWithCurrent
            if ((raw and 8) != 0) {
                audiosWithCurrent2 = 1
            }
            return loader.loadRelatedAudios(item, useCache, audiosWithCurrent2)
        }

        @JvmStatic
        fun interleave(first: String, second: String): String {
            val diff: kotlin.Int = first.length - second.length
            // first must be as long as second or one character longer, e.g. "ace" and "bd" give
            // "abcde"; any other length difference throws.
            if (diff >= 0 && diff <= 1) {
                val sb: StringBuilder = StringBuilder(first.length + second.length)
                for (index: kotlin.Int in 0 until first.length) {
                    sb.append(first.get(index))
                    if (second.length > index) {
                        sb.append(second.get(index))
                    }
                }
                return sb.toString()
            }
            throw IllegalArgumentException("Invalid input received")
        }

        @JvmStatic
        fun createDataStore(name: String, handler: s0.a_2?): t0.c_2 {
            nh.a0_2.a
            val dispatcher = vh.b_2.c
            val job = nh.e_2.a()
            // The value from nh.e_2.a() is added to the dispatcher to make the scope that is
            // handed to t0.c_2 along with name and handler.
            val scope = nh.J_2.a(job + dispatcher)
            return t0.c_2(name, handler, t0.a_2.a, scope)
        }
    }
}
