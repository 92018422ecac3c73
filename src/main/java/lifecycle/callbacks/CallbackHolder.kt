/*
 * Holds one volatile h_2 listener and a thread-safe set of DispatcherCallback instances.
 */
package lifecycle.callbacks

import androidx.activity.h_2
import java.util.concurrent.CopyOnWriteArraySet

class CallbackHolder {

    @Volatile
    var listener: h_2? = null
    val listeners: CopyOnWriteArraySet<DispatcherCallback> = CopyOnWriteArraySet()
}
