// Stand-in for the ad SDK's provider, which no registry serves here. It keeps only the call the
// app makes (initialize at launch) and records it; no ad is ever requested or served.
package ads

import android.content.Context

class AdsProvider(private val context: Context) {
    // True once the application has started the ad SDK.
    var initialized = false
        private set

    fun initialize() {
        initialized = true
    }
}
