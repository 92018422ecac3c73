/*
 * Holds a ReentrantLock beside an insertion-ordered LinkedHashMap keyed by arbitrary objects.
 */
package app.window

import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantLock

class ListenerRegistry {
    val lock = ReentrantLock()
    val listeners = LinkedHashMap<Any, Any>()
}
