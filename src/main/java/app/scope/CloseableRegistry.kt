/*
 * Holds a volatile closed flag, insertion-ordered plain and string-keyed closeable collections,
 * and a Monitor; closeQuietly closes a nullable closeable, wrapping any exception in
 * RuntimeException.
 */
package app.scope

import java.util.LinkedHashMap
import java.util.LinkedHashSet

import sync.Monitor

class CloseableRegistry {
    @Volatile
    var isClosed = false

    val closeables = LinkedHashSet<AutoCloseable>()
    val keyedCloseables = LinkedHashMap<String, AutoCloseable>()

    val lock = Monitor(1)

    companion object {
        @JvmStatic
        fun closeQuietly(closeable: AutoCloseable?) {
            try {
                closeable?.close()
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
    }
}
