/*
 * A callback interface whose single method receives an h_2 instance.
 */
package lifecycle.callbacks

import androidx.activity.h_2

interface DispatcherCallback {
    fun onCallback(dispatcher: h_2)
}
