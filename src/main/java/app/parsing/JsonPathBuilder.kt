/*
 * Acts as a neighbor function that lists a classifier's supertypes, as a value provider chosen by
 * kind, and as a Handler. Its companion turns a parser's per-level arrays into a JSON path,
 * resolves an entry point through nested component holders, and forwards a series search with
 * bitmask-chosen nulls.
 */
package app.parsing

import app.audio.usecase.SearchAudiosBySeriesIdUseCase

import com.google.android.gms.internal.measurement.zzow
import com.google.android.gms.internal.measurement.zzox
import com.google.android.gms.internal.measurement.zzsc

import common.Handler

import descriptors.ClassifierDescriptor

import injection.EntryPoint
import injection.GeneratedComponent

import it.android.gedi.onepodcast.domain.enumm.SortType

import measurement.ValueProvider

import media.MalformedDataException

import traversal.Traversal

class JsonPathBuilder(@JvmField val kind: Int) : Traversal.Neighbors<Any?>, ValueProvider<Any?>, Handler {

    override fun asIterable(type: Any?): Iterable<Any?> {
        val b = type as ClassifierDescriptor?
        val values = b?.getSupertypes()
        // A null descriptor or a missing supertype list yields an empty iterable, so a traversal
        // treats the node as a leaf.
        return values ?: emptyList()
    }

    override fun zza(): Any? {
        // Kinds 5 and 6 select their own providers; every other value falls through to the third.
        return when(kind){
            5 -> zzox.zzb()
            6 -> zzow.zzq()
            else -> zzsc.zza()
        }
    }

    companion object {

        @JvmStatic
        @Throws(MalformedDataException::class)
        fun componentCondition(currentPathLevelParent: String?, kts: Boolean) {
            if (!kts) {
                throw MalformedDataException.create(null, currentPathLevelParent)
            }
        }

        @JvmStatic
        fun resolveComponent(value: Class<*>, receiver: Any?): Any? {
            // GeneratedComponent holders are unwrapped recursively until an EntryPoint appears,
            // which is then cast to value.
            if (receiver is EntryPoint) {
                return value.cast(receiver)
            } else if (receiver is GeneratedComponent) {
                return resolveComponent(
                    value,
                    receiver.getComponent()
                )
            }
            throw IllegalStateException(
                (
                        "Given component holder " + receiver!!.javaClass + " does not implement " +
                                (EntryPoint::class.java) + " or " +
                                (GeneratedComponent::class.java)
                        )
            )
        }

        @JvmStatic
        fun buildJsonPath(
            n: Int, x0: IntArray, objectCount: Array<String?>, automata: IntArray
        ): String {
            val pathBuilder = StringBuilder("$")

            for (level in 0 until n) {
                // Codes 1 and 2 add an array index, 3 to 5 a member name, and any other code adds
                // nothing; only the first n entries are read. Example: codes [1, 3], indexes [4,
                // 0] and names [null, "name"] give "$[4].name".
                when (x0[level]) {
                    1, 2 -> pathBuilder.append(
                        '['
                    ).append(automata[level]).append(']')

                    3, 4, 5 -> {
                        pathBuilder.append('.')
                        // A null name still leaves the dot, as in "$.".
                        objectCount[level]?.let { pathBuilder.append(it) }
                    }
                }
            }

            return pathBuilder.toString()
        }


        @JvmStatic
        suspend fun GoogleCredentialWithPlaySdk(
            exempt: SearchAudiosBySeriesIdUseCase,
            dpszUserId: Long,
            dpszExpandables: SortType,
            dpszShelfId: String?,
            remove: Int,
            limit: Int?,
            undo: Int
        ): Any? {
            // Bit 4 of undo drops the shelf id and bit 32 drops the limit; the other arguments
            // pass unchanged.
            return exempt.searchBySeriesId(
                dpszUserId,
                dpszExpandables,
                if ((undo and 4) != 0) null else dpszShelfId,
                remove,
                if ((undo and 32) != 0) null else limit
            )
        }
    }
}
