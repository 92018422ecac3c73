package util.thread

import com.google.firebase.database.DatabaseException
import com.google.firebase.database.core.Path
import com.google.firebase.database.snapshot.DeferredValueNode
import com.google.firebase.database.snapshot.DoubleNode
import com.google.firebase.database.snapshot.EmptyNode
import com.google.firebase.database.snapshot.LongNode
import com.google.firebase.database.snapshot.Node
import com.google.firebase.database.snapshot.NodeUtilities
import com.google.firebase.database.snapshot.StringNode
import W4.L_2
import com.google.android.gms.internal.measurement.zzow
import com.google.android.gms.internal.measurement.zzqa
import com.google.android.gms.internal.measurement.zzrl
import com.google.android.gms.internal.measurement.zzrw

class ConfigSupplier(private val supplierType: Int) : L_2 {

    // Returns the value selected by supplierType.
    override fun zza() = when (supplierType) {
        4 -> zzrl.zzb()
        5 -> zzqa.zzc()
        6 -> zzow.zzg()
        7 -> zzow.zzaw()
        else -> zzrw.zze()
    }

    companion object {

        /**
         * A priority value may not itself carry a priority, and it must be empty or one of DoubleNode,
         * StringNode or DeferredValueNode.
         */
        fun isValidPriority(node: Node): Boolean {
            return node.getPriority().isEmpty()
                    && (node.isEmpty() || node is DoubleNode || node is StringNode
                    || node is DeferredValueNode)
        }

        fun validatePriority(key: Path?, nodeValue: Any?): Node {
            var priority = NodeUtilities.NodeFromJSON(nodeValue, EmptyNode.Empty())
            // LongNode values are rebuilt as DoubleNode holding a double, so they can pass the check.
            if (priority is LongNode) {
                priority = DoubleNode((priority.value as Long).toDouble(), EmptyNode.Empty())
            }
            // The message names the path when a key is given, otherwise just "Node".
            if (!isValidPriority(priority)) {
                throw DatabaseException(((if (key != null) "Path '$key'" else "Node") + " contains invalid priority: Must be a string, double, ServerValue, or null"))
            }
            return priority
        }

        fun startThread(
            threadName: String? = null,
            priority: Int = -1,
            block: () -> Unit
        ) {
            FunctionThread(block = block).apply {
                // Zero or below, including the default -1, keeps the priority inherited from the
                // calling thread. Values above Thread.MAX_PRIORITY throw IllegalArgumentException.
                if (priority > 0)
                    this.priority = priority
                if (threadName != null)
                    this.name = threadName
            }.start()
        }

        /**
         * Throws at the first null among the first count entries. When count is 0 or less nothing
         * is checked, even if elements is null.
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
