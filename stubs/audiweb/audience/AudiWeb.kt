// Stand-in for the Audiweb audience-measurement SDK, which no registry serves here. It keeps only
// the call the app makes (initialize at launch) and records it; nothing is measured or sent.
package audience

import android.content.Context

class AudiWeb(private val context: Context) {
    // True once the application has started measurement.
    var initialized = false
        private set

    fun initialize() {
        initialized = true
    }
}
