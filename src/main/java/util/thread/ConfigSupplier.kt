/*
 * Gathers small helpers: a supplier whose result is chosen by an integer type, priority validation
 * for n_2 nodes, a launcher for FunctionThread and a null check over an array prefix. The
 * companion functions stand alone, except that validatePriority relies on isValidPriority.
 */
package util.thread

import B6.d_2
import G6.k_2
import O6.e_2
import O6.f_2
import O6.g_2
import O6.l_2
import O6.n_2
import O6.o_2
import O6.s_2
import W4.L_2
import com.google.android.gms.internal.measurement.zzow
import com.google.android.gms.internal.measurement.zzqa
import com.google.android.gms.internal.measurement.zzrl
import com.google.android.gms.internal.measurement.zzrw

class ConfigSupplier(private val supplierType: Int) : L_2 {

    // Returns the value selected by supplierType.
    override fun zza() = when (supplierType) {
        // Types 4 to 7 each pick their own source; any other value, negatives included, falls back
        // to zzrw.zze().
        4 -> zzrl.zzb()
        5 -> zzqa.zzc()
        6 -> zzow.zzg()
        7 -> zzow.zzaw()
        else -> zzrw.zze()
    }

    companion object {

        fun isValidPriority(node: n_2): Boolean {
            // A node passes only when it carries no priority of its own and is empty or one of
            // f_2, s_2 or e_2.
            return node.getPriority().isEmpty()
                    && (node.isEmpty() || node is f_2 || node is s_2
                    || node is e_2)
        }

        fun validatePriority(key: k_2?, nodeValue: Any?): n_2 {
            var priority = o_2.a(nodeValue, g_2.e)
            // An l_2 result is rebuilt as an f_2 from its c value as a double before it is
            // checked.
            if (priority is l_2) {
                priority = f_2(priority.c.toDouble(), g_2.e)
            }
            if (!isValidPriority(priority)) {
                // The message names the key path when a key is given and says "Node" otherwise.
                throw d_2(((if (key != null) "Path '$key'" else "Node") + " contains invalid priority: Must be a string, double, ServerValue, or null"))
            }
            return priority
        }

        fun startThread(
            threadName: String? = null,
            priority: Int = -1,
            block: () -> Unit
        ) {
            FunctionThread(block = block).apply {
                // Priority is set only when positive, so the default -1 keeps the inherited
                // priority; Thread.setPriority throws for values above Thread.MAX_PRIORITY, which
                // is 10.
                if (priority > 0)
                    this.priority = priority
                if (threadName != null)
                    this.name = threadName
            }.start()
        }

        /**
         * Only the first count entries are checked: count 0 returns at once, a null array with
         * count above 0 fails on the !!, and a count past the array size throws an index
         * exception.
         */
        fun checkElementsNotNull(count: Int, elements: Array<Any?>?) {
            for (index in (0 until count)) {
                if (elements!![index] == null) {
                    throw NullPointerException("at index $index")
                }
            }
        }
    }
}
