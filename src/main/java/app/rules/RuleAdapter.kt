/*
 * Bundles listener, provider and factory interfaces into one class whose only state is a
 * construction-time variant, with static helpers beside it. Event and file callbacks do nothing,
 * and create picks its factory by variant.
 */
package app.rules

import app.ads.AdapterStatusProvider
import app.eventdata.EventData
import app.events.Event
import app.factories.ValueFactory
import app.filters.Predicate
import app.listeners.RuleListener
import app.probes.ProbeFactory
import app.reflect.TypeNames
import app.values.ValueProvider
import com.google.android.gms.internal.measurement.zzow
import com.google.android.gms.internal.measurement.zzpv
import com.google.android.gms.internal.measurement.zzqm
import com.google.android.gms.internal.measurement.zzrl
import java.io.File
import java.lang.reflect.Method

class RuleAdapter(@JvmField val variant: Int) : RuleListener, ValueProvider,
    AdapterStatusProvider, ValueFactory {

    override fun onEvent(event: Event, data: EventData) {}

    override fun getFile(event: Event): File? = null

    /**
     * Builds a new map on each call, so callers may change it freely.
     */
    override fun getAdapterStatusMap(): Map<String, Any> {
        val map = HashMap<String, Any>()
        map["com.google.android.gms.ads.MobileAds"] = ProbeFactory(13)
        return map
    }

    /**
     * Values 3 to 6 pick specific factories; any other variant, including 0 or a negative one,
     * uses zzpv.zzb().
     */
    override fun create(): Any? = when (variant) {
        3 -> zzrl.zzd()
        4 -> zzqm.zza()
        5 -> zzow.zzr()
        6 -> zzow.zzay()
        else -> zzpv.zzb()
    }

    companion object {
        /** Method name followed by the descriptors of its parameter types and return type. */
        @JvmStatic
        fun signature(method: Method): String =
            method.name +
                method.parameterTypes.joinToString("", "(", ")") { TypeNames.descriptor(it) } +
                TypeNames.descriptor(method.returnType)

        @JvmStatic
        fun checkState(condition: Boolean, format: String, vararg args: Any?) {
            // The message is formatted only on failure.
            if (!condition) {
                throw IllegalStateException(String.format(format, *args))
            }
        }

        @JvmStatic
        fun lastElement(iterable: Iterable<*>): Any? {
            // Lists are read by index; other iterables are walked to the end, and an empty one
            // throws NoSuchElementException from iterator.next().
            if (iterable is List<*>) {
                if (iterable.isEmpty()) {
                    throw NoSuchElementException()
                }
                return iterable[iterable.size - 1]
            }
            val iterator = iterable.iterator()
            var element: Any?
            do {
                element = iterator.next()
            } while (iterator.hasNext())
            return element
        }

        /** Removes the matching elements after [end], then every element in [start, end). */
        @JvmStatic
        fun <T> removeMatching(list: MutableList<T>, predicate: Predicate<in T>, start: Int, end: Int) {
            // Descending order keeps unvisited indexes valid, and this pass runs before the range
            // removal shifts them; the element at end itself is kept and never tested. Example:
            // six elements with start 1 and end 3 test indexes 5 and 4, then remove 2 and 1.
            for (index in list.size - 1 downTo end + 1) {
                if (predicate.apply(list[index])) {
                    list.removeAt(index)
                }
            }
            for (index in end - 1 downTo start) {
                list.removeAt(index)
            }
        }
    }
}
