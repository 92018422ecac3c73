package cmp

import android.content.Context
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import kotlinx.coroutines.flow.StateFlow

/**
 * The consent platform (iubenda CMP): set up from the remote-config JSON, asks on start, shows the
 * preferences, and says whether every purpose is granted.
 */
interface CmpSource {
    // jsonContent is the "iubenda" remote-config JSON; null uses the bundled one.
    fun configure(jsonContent: String?)

    fun askConsent(activity: MainActivity)

    fun getConsentState(): StateFlow<Boolean>

    fun hasConsent(): Boolean

    fun openConsentSettings(context: Context)

    // The stored TCF consent string.
    fun getConsentString2(): String
}
